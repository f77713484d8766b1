/*
 * Declares an inner Unit node holding an ID, money totals and three lists of descendant units, one
 * per generation below it.
 */
package com.calrario.entity;

import java.util.List;

/**
 * 组织架构，三级结构
 */
public class Organization {
    public class Unit
    {
        int ID;
        int Turnover;         //　总营业额
        int Profit;           //　利润
        int wages;            //  工资
        List<Unit> Offspring;     //子单元集合
        List<Unit> Dai_sun;       //孙单元集合
        List<Unit> Great_grandson;//曾孙单元集合
    }

}
