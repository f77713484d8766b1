/*
 * Serializable record that copies id, account name and nickname from a UserSimpleInfo; the
 * constructor overwrites the -1 and empty-string defaults with the copied values.
 */
package com.calrario.entity;

import java.io.Serializable;

/**
 * 下级用户列表中的一项，由 UserSimpleInfo 生成
 */
public class UserItem implements Serializable {
    public int id = -1;
    public String accountName = "";
    public String nickname = "";

    public UserItem(UserSimpleInfo USI) {
        id = USI.id;
        accountName = USI.accountName;
        nickname = USI.nickname;
    }
}
