/*
 * Runs an Android screen for creating a goods listing: tag groups on five tabs fill a GoodsInfoNew
 * form object, the OK button checks and submits that form, and server replies come back through
 * the ApiOutUi callbacks built in ShowMes(). When the API reports a new Goods id it is kept in
 * ThisGoodsID, and every image upload depends on that id. An image moves from a camera or album
 * pick, through a uCrop screen, into onActivityResult. From there it goes to whichever
 * SendImagePath is held in NewImagePurpose, which compresses it with Tiny and uploads it through
 * API_IO. NewImagePurpose must be set before a picker starts, and the CreateAndEdit flag, cleared
 * once an image list arrives, changes what the OK button and a cancelled picker do.
 */
package com.calrario.creategoods;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.calrario.AppContext;
import com.calrario.ImageView.Zoom_Image_Activity;
import com.calrario.R;
import com.calrario.auxiliary.ApiOutUi;
import com.calrario.auxiliary.ApiPage;
import com.calrario.auxiliary.OperationResult;
import com.calrario.auxiliary.SendImagePath;
import com.calrario.control.DragLinearView;
import com.calrario.control.flowlayout.FlowLayout;
import com.calrario.control.flowlayout.TagAdapter;
import com.calrario.control.flowlayout.TagFlowLayout;
import com.calrario.entity.GoodsInfo;
import com.calrario.entity.GoodsInfoNew;
import com.calrario.entity.ImageInfo;
import com.calrario.frame.API_IO;
import com.calrario.frame.function;
import com.hedgehog.ratingbar.RatingBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageCameraWrapper;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;

/**
 * Implements ApiPage so that, once onCreate registers this activity with API_IO, messages can
 * reach it through ShowMes(String) and the callback object returned by ShowMes().
 */
public class CreateNewGoods extends AppCompatActivity implements ApiPage{

    /**
     * Returns the activity itself, so the anonymous listeners below can pass the activity where a
     * bare this would mean the listener object.
     */
    private CreateNewGoods Activity(){
        return this;
    }

    @Override
    public void ShowMes (String mes){
        Toast.makeText(Activity(), mes, Toast.LENGTH_SHORT).show();
    }


    @Override
    public ApiOutUi ShowMes (){
        // Each call builds a new callback object. Its handlers have no state of their own and read
        // and write the activity's fields (ThisGoodsID, CreateAndEdit, NewGoodsInfo,
        // dragLinearView).
        return new ApiOutUi() {
            @Override
            public void OutNewInfoID(function.TableType Type , int NewID){
                // User ids are ignored. A Goods id becomes the current goods. A GoodsImage id,
                // received once a goods exists, triggers a fresh image list fetch whose answer
                // arrives in OutGoodsImageList.
                if (Type != function.TableType.User){
                    if (Type == function.TableType.Goods){
                        ThisGoodsID = NewID;
                    } else if (Type == function.TableType.GoodsImage && ThisGoodsID > 0){
                        API_IO.GetGoodsImageList(Activity(), Activity() , ThisGoodsID);
                    }
                }
            }

            @Override
            public void OutGoodsInfo (GoodsInfo InfoMsg){
                // Also replaces ThisGoodsID, so later uploads go to the goods these details
                // describe.
                ThisGoodsID = InfoMsg.id;
                NewGoodsInfo.idTV.setText("id:" + InfoMsg.id);
                NewGoodsInfo.titleTV.setText("标题：" + InfoMsg.title);
                NewGoodsInfo.priceTV.setText("价格：" + InfoMsg.price);
                NewGoodsInfo.stockTV.setText("库存：" + InfoMsg.stock);
                NewGoodsInfo.detailTV.setText("描述：\n" + InfoMsg.detail);
                NewGoodsInfo.weightTV.setText("尺寸：" + InfoMsg.weight);
                NewGoodsInfo.customserviceTV.setText("售后：" + InfoMsg.customservice);
                // The thumbnail is requested at 80x80, the same size it shows at on this screen.
                NewGoodsInfo.LoadThumb(InfoMsg.GetThumbUrl(80,80));
            }

            @Override
            public void OutGoodsImageList (ArrayList<ImageInfo> msg){
                //图片列表处理 ArrayList
                if (msg.size() > 0) {
                    // The view is cleared and rebuilt from the whole list, not patched. Each
                    // element carries a 120x120 thumbnail URL for the tile, the full-size URL and
                    // the image id.
                    dragLinearView.removeAllItemView();
                    LinkedList<DragLinearView.ImageTagElement> imageTagElementList = new LinkedList<>();
                    String LstUrl;
                    String YstUrl;
                    for (ImageInfo II : msg) {
                        LstUrl = II.GetImageUrl(120 , 120);
                        YstUrl = II.GetImageUrl();
                        imageTagElementList.add(new DragLinearView.ImageTagElement(null, LstUrl, YstUrl, II.id));
                    }
                    //是否需要自动加载新图块
                    if (msg.size() < Most) {
                        dragLinearView.setShowAddImg(true);
                    } else {
                        dragLinearView.setShowAddImg(false);
                    }
                    dragLinearView.addMultiItemView(imageTagElementList, false);
                }else{
                    // With no images the add tile is shown and the view is reset, so the user can
                    // still start adding.
                    dragLinearView.setShowAddImg(true);
                    dragLinearView.init();
                }
                // From here on the next OK press resets the form instead of submitting (see
                // NewOkClick), and cancelling a picker no longer closes the activity (see
                // GetGoodsImage).
                CreateAndEdit = false;
                button_ok.setText("创建");
                NewGoodsInfo.detailTV.setText("请点击下方加号。。。\n 为产品添加每个角度的图片。。\n  最多 8 张。。。");
                // Passes the current image count so the screen can prompt for another detail image
                // while there are fewer than three.
                Add3ZhangDetailsImage(msg.size());
            }

            @Override
            public void OutEditInfo(function.TableType Type, boolean Bool) {
                // Only a successful edit of a Goods row does anything: it refetches that goods,
                // and the reply goes to OutGoodsInfo. Failed edits and other tables are ignored.
                if (Bool){
                    switch (Type){
                        case Goods:
                            API_IO.GetNewGoodsInfo(Activity(), Activity() , ThisGoodsID);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    private static final int AutomaticDetailsImage = 3;
    /**
     * Runs after every image list arrives. While the goods has fewer than 3 images it opens the
     * picker for another detail image, so a new goods is led through at least 3.
     */
    private void Add3ZhangDetailsImage(int Number) {
        if (Number < AutomaticDetailsImage) {
            // Without a goods id there is nowhere to upload a detail image, so the picker is not
            // opened.
            if (ThisGoodsID > 0) {
                NewImagePurpose = AddDetailsImage();
                // Detail images are cropped at a 3:2 ratio, the same as the add tile's picker.
                GetGoodsImage(Activity(), 3, 2);
            }
        } else {
            ShowMes("如需继续添加其他角度的图片，\n 请点击加号即可。。。");
        }
    }
    /***********************默认设置**********************************/
    private static final int Most = 8;              //最多图片数量
    /**
     * Zero means no goods has been created yet. ActInit resets it to zero, which blocks thumbnail
     * uploads, the add tile and the automatic detail prompt until a new id arrives.
     */
    private int ThisGoodsID = 0;                    //从服务器返回新增商品[id]

    /**
     * Also decides the picker cancel path: while it is true, cancelling a camera or album pick
     * finishes this activity.
     */
    private boolean CreateAndEdit = true;           //提交商品信息时为true，收到图片列表后为false

    /**
     * When true, GetGoodsImage opens the camera directly; otherwise it opens the album with a
     * camera option inside it.
     */
    private boolean DrawingPattern = true;          //相册、相机模式

    /**
     * Holds where the next cropped image goes: the thumbnail, a detail image or the form's own
     * thumbnail. onActivityResult deletes the cropped file when this is null.
     */
    private SendImagePath NewImagePurpose = null;   //交互图片路径接口。

    private RatingBar mRatingBar;                   //默认属性显示星星
    /***********************控件设置**********************************/
    private LayoutInflater mInflater;               //form 其他布局文件获取布局控件
    /**
     * Holds both the bound widgets and the form values that the tag groups, the checks and the
     * submit work on.
     */
    private GoodsInfoNew NewGoodsInfo = null;        //整体界面控制类
    private Button button_ok;                       //确定按钮
    private Button button_no;                       //取消按钮
    private TabHost mTabHost;                       //标签控件

    /**
     * Laid out as 2 rows of 4 in onCreate, which gives 8 slots, the same as Most.
     */
    private DragLinearView dragLinearView;          //图片显示控件
    /*******************控件默认属性TagFlowLayout*************************/
    private TagAdapter<String> NewAdapter(String[] mVals_, final TagFlowLayout mLayout_, final LayoutInflater mInflater_) {
        return new TagAdapter<String>(mVals_) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater_.inflate(R.layout.tv, mLayout_, false);   // 通过 form 得到布局加载控件
                tv.setText(s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {              //标签选中时触发
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
    }

    /*******************控件默认属性*************************/
    private void ChanDiIDInit() {
        // A place tag click goes to Set_placeid with the tag's group and position, and the float
        // it returns becomes the star count on the shared rating bar.
        final TagFlowLayout mFlowLayoutCanDi = (TagFlowLayout) findViewById(R.id.id_flowlayout_CanDi_new);
        TagAdapter<String> mAdapterCanDi = NewAdapter(function.mValsCanDi(), mFlowLayoutCanDi, mInflater);
        mFlowLayoutCanDi.setAdapter(mAdapterCanDi);
        mFlowLayoutCanDi.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int Number, int position, FlowLayout parent) {
                mRatingBar.setStar(NewGoodsInfo.Set_placeid(Number, position));
                return true;
            }
        });
        mFlowLayoutCanDi.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
    }

    private void DengJiIDInit() {
        // A grade tag click is stored through Set_gradeid, and its return value drives the rating
        // bar.
        final TagFlowLayout mFlowLayoutDengJi = (TagFlowLayout) findViewById(R.id.id_flowlayout_DengJi_new);
        TagAdapter<String> mAdapterDengJi = NewAdapter(function.mValsDengJi(), mFlowLayoutDengJi, mInflater);
        mFlowLayoutDengJi.setAdapter(mAdapterDengJi);
        mFlowLayoutDengJi.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int Number, int position, FlowLayout parent) {
                mRatingBar.setStar(NewGoodsInfo.Set_gradeid(Number, position));
                return true;
            }
        });
        mFlowLayoutDengJi.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
    }

    private void LeiXingIDInit() {
        // A type tag click is stored through Set_typeid, and its return value drives the rating
        // bar.
        final TagFlowLayout mFlowLayoutLeiXing = (TagFlowLayout) findViewById(R.id.id_flowlayout_LeiXing_new);
        TagAdapter<String> mAdapterLeiXing = NewAdapter(function.mValsLeiXing(), mFlowLayoutLeiXing, mInflater);
        mFlowLayoutLeiXing.setAdapter(mAdapterLeiXing);
        mFlowLayoutLeiXing.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int Number, int position, FlowLayout parent) {
                mRatingBar.setStar(NewGoodsInfo.Set_typeid(Number, position));
                return true;
            }
        });
        mFlowLayoutLeiXing.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
    }

    private void KuanXingIDInit() {
        // A model tag click is stored through Set_modelid, and its return value drives the rating
        // bar.
        final TagFlowLayout mFlowLayoutKuanXing = (TagFlowLayout) findViewById(R.id.id_flowlayout_KuanXing_new);
        TagAdapter<String> mAdapterKuanXing = NewAdapter(function.mValsKuanXing(), mFlowLayoutKuanXing, mInflater);
        mFlowLayoutKuanXing.setAdapter(mAdapterKuanXing);
        mFlowLayoutKuanXing.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int Number, int position, FlowLayout parent) {
                mRatingBar.setStar(NewGoodsInfo.Set_modelid(Number, position));
                return true;
            }
        });
        mFlowLayoutKuanXing.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
    }
    /******************* Goods TFL ************************************************************/
    private void LiaoTabInit() {
        // In this group the click listener does nothing. The whole selected set is handed to
        // SetDetailEdit under group 1 each time the selection changes.
        final TagFlowLayout mFlowLayoutLiao = (TagFlowLayout) findViewById(R.id.id_flowlayout_liao_new);
        TagAdapter<String> mAdapterLiao = NewAdapter(function.mValsLiao(), mFlowLayoutLiao, mInflater);
        mFlowLayoutLiao.setAdapter(mAdapterLiao);
        mFlowLayoutLiao.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int Number, int position, FlowLayout parent) {
                return true;
            }
        });
        mFlowLayoutLiao.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                NewGoodsInfo.SetDetailEdit(1, selectPosSet);
            }
        });
    }

    private void GongTabInit() {
        // Same as LiaoTabInit, but the selection goes to SetDetailEdit under group 2.
        final TagFlowLayout mFlowLayoutGong = (TagFlowLayout) findViewById(R.id.id_flowlayout_gong_new);
        TagAdapter<String> mAdapterGong = NewAdapter(function.mValsGong(), mFlowLayoutGong, mInflater);
        mFlowLayoutGong.setAdapter(mAdapterGong);
        mFlowLayoutGong.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int Number, int position, FlowLayout parent) {
                return true;
            }
        });
        mFlowLayoutGong.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                NewGoodsInfo.SetDetailEdit(2, selectPosSet);
            }
        });
    }

    private void XingTabInit() {
        // Same as LiaoTabInit, but the selection goes to SetDetailEdit under group 3.
        final TagFlowLayout mFlowLayoutXing = (TagFlowLayout) findViewById(R.id.id_flowlayout_xing_new);
        TagAdapter<String> mAdapterXing = NewAdapter(function.mValsXing(), mFlowLayoutXing, mInflater);
        mFlowLayoutXing.setAdapter(mAdapterXing);
        mFlowLayoutXing.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int Number, int position, FlowLayout parent) {
                return true;
            }
        });
        mFlowLayoutXing.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                NewGoodsInfo.SetDetailEdit(3, selectPosSet);
            }
        });
    }

    private void SeTabInit() {
        // Same as LiaoTabInit, but the selection goes to SetDetailEdit under group 4.
        final TagFlowLayout mFlowLayoutSe = (TagFlowLayout) findViewById(R.id.id_flowlayout_se_new);
        TagAdapter<String> mAdapterSe = NewAdapter(function.mValsSe(), mFlowLayoutSe, mInflater);
        mFlowLayoutSe.setAdapter(mAdapterSe);
        mFlowLayoutSe.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int Number, int position, FlowLayout parent) {
                return true;
            }
        });
        mFlowLayoutSe.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                NewGoodsInfo.SetDetailEdit(4, selectPosSet);
            }
        });
    }

    private void ShouHouTabInit (){
        // An after-sales tag click is stored through Set_customservice. JianChaBingDiJiao later
        // checks that customservice is not null before it submits.
        final TagFlowLayout mFlowLayoutShouHou = (TagFlowLayout)findViewById(R.id.id_flowlayout_ShouHou_new);
        TagAdapter<String> mAdapterShouHou = NewAdapter(function.mValsSouHou(), mFlowLayoutShouHou, mInflater);
        mFlowLayoutShouHou.setAdapter(mAdapterShouHou);
        mFlowLayoutShouHou.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int Number, int position, FlowLayout parent) {
                mRatingBar.setStar(NewGoodsInfo.Set_customservice(Number, position));
                return true;
            }
        });
        mFlowLayoutShouHou.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
    }

    private void BiaotiTabInit (){
        // A title tag click is stored through Set_title. A title left null sends the submit check
        // back to tab 0.
        final TagFlowLayout mFlowLayoutBiaoTi = (TagFlowLayout)findViewById(R.id.id_flowlayout_BiaoTi_new);
        TagAdapter<String> mAdapterBiaoTi = NewAdapter(function.mValsBiaoTi(), mFlowLayoutBiaoTi, mInflater);
        mFlowLayoutBiaoTi.setAdapter(mAdapterBiaoTi);
        mFlowLayoutBiaoTi.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int Number, int position, FlowLayout parent) {
                mRatingBar.setStar(NewGoodsInfo.Set_title(Number, position));
                return true;
            }
        });
        mFlowLayoutBiaoTi.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
    }

    /**********************初始化控件*********************************
     实例化控件
     */
    private void ActInit() {
        // Clearing the purpose and goods id makes the form a new, unsaved goods. ActInit runs from
        // onCreate and again from the OK button after an image list has arrived.
        NewImagePurpose = null;
        ThisGoodsID = 0;

        // Form data is reset before the UI is, so GoodsUIInit sees the default values.
        NewGoodsInfo.DataInit();                                       //数据默认
        NewGoodsInfo.GoodsUIInit();

        //属性栏动态初始化
        mRatingBar = (RatingBar) findViewById(R.id.ratingbar_new);
        // 设置背景图
        mRatingBar.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.star_empty));
        // 设置半星的图
        mRatingBar.setStarHalfDrawable(getResources().getDrawable(R.mipmap.star_half));
        // 设置实心的图
        mRatingBar.setStarFillDrawable(getResources().getDrawable(R.mipmap.star_full));
        //星级数量
        mRatingBar.setStarCount(7);
        //当前星级
        mRatingBar.setStar(0.0F);
        //是否展示半星
        mRatingBar.halfStar(true);
        //是否可点击
        mRatingBar.setmClickable(false);
        //星星尺寸与间距
        mRatingBar.setStarImageWidth(120);
        mRatingBar.setStarImageHeight(60);
        mRatingBar.setImagePadding(35);

        // The bar is set to not clickable above, so this listener is left for rating changes made
        // from code.
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                ShowMes("the fill star is" + RatingCount);
            }
        });

        // Each call sets a new adapter and new listeners on all ten tag groups, so a repeated
        // ActInit starts them from their initial state.
        BiaotiTabInit();
        LiaoTabInit();
        GongTabInit();
        XingTabInit();
        SeTabInit();
        ShouHouTabInit();
        KuanXingIDInit();
        LeiXingIDInit();
        DengJiIDInit();
        ChanDiIDInit();
    }

    /**********************首次进入界面********************************/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity with API_IO before any request can be made from this screen.
        API_IO.SetAndActivityInterfaceAssociation(this , this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);      //强制竖屏

        setContentView(R.layout.create_new_goods);                              //主界面 xml

        mInflater = LayoutInflater.from(this);

        button_ok = (Button) findViewById(R.id.button_ok_new);                  //确定按钮
        button_no = (Button) findViewById(R.id.button_no_new);                  //取消按钮
        //控件绑定到 NewGoodsInfo
        NewGoodsInfo = new GoodsInfoNew(this);
        // Every widget is bound into NewGoodsInfo here, before ActInit runs at the end of onCreate
        // and starts using NewGoodsInfo.
        NewGoodsInfo.detailET = (EditText)findViewById(R.id.mContent_et_new);
        NewGoodsInfo.titleTV = (TextView)findViewById(R.id.goods_BiaoTi_new);

        NewGoodsInfo.priceTV = (TextView)findViewById(R.id.goods_JiaGe_new);
        // Price and stock each get their own listener from the same factory. Both open the same
        // combined input.
        NewGoodsInfo.priceTV.setOnClickListener(SetInJiaGeAndKuCun());  //价格
        NewGoodsInfo.stockTV = (TextView)findViewById(R.id.goods_KuCun_new);
        NewGoodsInfo.stockTV.setOnClickListener(SetInJiaGeAndKuCun());  //库存

        NewGoodsInfo.detailTV = (TextView)findViewById(R.id.description_new);
        NewGoodsInfo.weightTV = (TextView)findViewById(R.id.goods_ChiCun_new);

        NewGoodsInfo.weightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the size and weight input. The submit check opens the same input when
                // weight is still null.
                NewGoodsInfo.InputSizeWeight(null);
            }
        });

        NewGoodsInfo.customserviceTV = (TextView)findViewById(R.id.goods_ShouHou_new);
        NewGoodsInfo.idTV = (TextView)findViewById(R.id.new_goods_id_new);
        NewGoodsInfo.idTV.setText("id");
        NewGoodsInfo.thumbIV =(ImageView)findViewById(R.id.Goods_TXTP_new);
        // Tapping the thumbnail starts a 1:1 crop that goes to AddThumbImage.
        NewGoodsInfo.thumbIV.setOnClickListener(SetTouXianOnClick());

        button_ok.setOnClickListener(NewOkClick());
        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTabHost = (TabHost)findViewById(R.id.mTabHost_new);
        // setup() is required before addTab on a TabHost taken from a layout. The tab order 0 to 3
        // matches the indexes that JianChaBingDiJiao jumps to, and tab4 is the preview.
        mTabHost.setup();
        mTabHost.addTab(mTabHost.newTabSpec("tab0")
                .setIndicator("标题", getResources().getDrawable(R.drawable.ic_launcher))//图标资源
                .setContent(R.id.tab0_new));
        mTabHost.addTab(mTabHost.newTabSpec("tab1")
                .setIndicator("描述", getResources().getDrawable(R.drawable.ic_launcher))
                .setContent(R.id.tab1_new));

        mTabHost.addTab(mTabHost.newTabSpec("tab2")
                .setIndicator("属性", getResources().getDrawable(R.drawable.ic_launcher))
                .setContent(R.id.tab2_new));

        mTabHost.addTab(mTabHost.newTabSpec("tab3")
                .setIndicator("售后", getResources().getDrawable(R.drawable.ic_launcher))
                .setContent(R.id.tab3_new));

        mTabHost.addTab(mTabHost.newTabSpec("tab4")
                .setIndicator("预览", getResources().getDrawable(R.drawable.ic_launcher))
                .setContent(R.id.tab4_new));

        // Switching to tab4 rebuilds the preview text from all the attributes.
        mTabHost.setOnTabChangedListener(SetTabChange());

        /*****自建横向图片多选控件*****************************************     */
        dragLinearView = (DragLinearView) findViewById(R.id.CreateEditGoods_new);
        // 启用拖动
        dragLinearView.setDisableDrag(false);
        // 是否有添加按钮
        dragLinearView.setShowAddImg(false);
        // 显示删除按钮
        dragLinearView.setShowDelBtn(true);
        //最多 2 行
        dragLinearView.setMaxRows(2);
        //每行 4 个
        dragLinearView.setMaxRowsItemCount(4);
        // 添加项监听器 .
        dragLinearView.setOnAddClickListener(new DragLinearView.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // The add tile does nothing until a goods id exists.
                if (ThisGoodsID > 0){
                    NewImagePurpose = AddDetailsImage();
                    GetGoodsImage(Activity(), 3 , 2);   //3:2 横切
                }
            }
        });
        // OnItemViewListener回调项 .
        dragLinearView.setOnItemViewListener(new DragLinearView.OnItemViewListener() {
            @Override
            public void onAddItem(ImageView imageView, Object tag) {
                // The tag holds the tile's image URL. Empty tags are skipped, and the rest load
                // with memory and disk caching, cropped to fill the tile.
                if (tag != null && !TextUtils.isEmpty(tag.toString())) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build();
                    String Url = tag.toString();
                    CreateEditGoods.ImageLoaderUtil.displayImage(Activity(), Url, imageView, options);
                }
            }
            @Override
            public void onItemClick(View itemView, Object tag) {
                // Tapping a tile opens the full image, using its URL, in the zoom screen.
                if (tag != null && !TextUtils.isEmpty(tag.toString())) {
                    ShowImage(tag.toString());
                }
            }
        });
        /*****************************************************************     */
        ActInit();
    }


    private View.OnClickListener SetTouXianOnClick (){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewImagePurpose = AddThumbImage();
                GetGoodsImage(Activity() , 1 , 1);   //1:1 裁剪
            }
        };
    }

    private SendImagePath AddThumbImage(){
        return new SendImagePath() {
            @Override
            public void ToPath (String Path) {
                // Compression runs before the upload and reports back through a callback. The
                // thumbnail is uploaded only when compression succeeded and a goods id exists;
                // otherwise it is dropped without a message.
                Tiny.getInstance().source(Path).asFile().withOptions(AppContext.ThumbOptions).compress(new FileWithBitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                        if (isSuccess && ThisGoodsID > 0) {
                            API_IO.GoodsAddThumbnail(Activity(), Activity() , ThisGoodsID , new File(outfile));
                        }
                    }
                });
            }
        };
    }

    private SendImagePath AddDetailsImage(){
        return new SendImagePath() {
            @Override
            public void ToPath (String Path) {
                // Uses DetailsOptions instead of ThumbOptions. A successful compression is
                // uploaded as a detail image of the current ThisGoodsID.
                Tiny.getInstance().source(Path).asFile().withOptions(AppContext.DetailsOptions).compress(new FileWithBitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                        if (isSuccess) API_IO.GoodsAddDetails(Activity(), Activity() , ThisGoodsID , new File(outfile));
                    }
                });
            }
        };
    }

    private View.OnClickListener NewOkClick(){
        return new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Before the image list arrives this button validates and submits. After it
                // arrives, the button reads "发送" and clears the form for a new goods, which the
                // next press submits.
                if (!CreateAndEdit){
                    button_ok.setText("发送");
                    ActInit();
                    CreateAndEdit = true;
                }else{
                    JianChaBingDiJiao();
                }
            }
        };
    }

    private void ShowImage(String Url){
        Intent intent = new Intent(this , Zoom_Image_Activity.class);
        // The zoom screen receives the image address in the "url" extra.
        intent.putExtra("url" , Url);
        startActivity(intent);
    }
    /******************** TabHost 监听event*********************************/
    private TabHost.OnTabChangeListener SetTabChange(){
        return new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // 切到预览页时刷新全部属性
                if (tabId.equals("tab4")){
                    NewGoodsInfo.detailTV.setText(NewGoodsInfo.AllGoodsAttribute());
                }
            }
        };
    }

    /*****************价格换算 1-8*************************************/
    private String HuanSuanJiaGeFanWei(String jgcrc) {
        // jgcrc  价格
        int JG = Integer.valueOf(jgcrc);
        int JB = 8; // 价格级别
        // Maps a whole-number price to a level from 1 to 8, using strict greater-than bounds. For
        // example, 3000 is above 2400 and gives "4", 600 gives "1" and 601 gives "2".
        // Integer.valueOf throws NumberFormatException on text that is not an integer, so the
        // caller passes an int cast to text.
        if (JG > 8000) {
            JB = 8;
        } else if (JG > 5200) {
            JB = 7;
        } else if (JG > 4800) {
            JB = 6;
        } else if (JG > 3600) {
            JB = 5;
        } else if (JG > 2400) {
            JB = 4;
        } else if (JG > 1200) {
            JB = 3;
        } else if (JG > 600) {
            JB = 2;
        } else {
            JB = 1;
        }
        return JB + "";
    }

    @Override
    protected void onActivityResult(int requestCode , int resultCode , Intent data) {
        // Successful results are handled and a failed crop is reported; cancelled ones are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Only crop results are handled. The camera and album pickers report through their own
            // Action callbacks.
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    Uri resultUri = UCrop.getOutput(data);
                    String Path = resultUri.getPath();

                    // A cropped image with no destination is deleted so it does not stay in the
                    // pictures folder.
                    if(NewImagePurpose != null){
                        NewImagePurpose.ToPath(Path);
                    }else{
                        File file = new File(Path);
                        file.delete();
                        ShowMes("图片无处投放。。。");
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            ShowMes("图片裁剪失败。。。");
        }
    }

    private void GetGoodsImage(final Activity activity, final float aspectRatioX, final float aspectRatioY) {
        // While CreateAndEdit is true, cancelling the picker closes the whole activity. After an
        // image list has arrived, cancelling only returns to the form.
        Action<String> Cancel = new Action<String>() {
            @Override
            public void onAction(int requestCode, @NonNull String result) {
                if (CreateAndEdit) {
                    finish();
                }
            }
        };
        if (DrawingPattern) {
            Action<String> Result = new Action<String>() {
                @Override
                public void onAction (int requestCode , @NonNull String result){
                    // The picked path and the crop output path are kept in the shared fields of
                    // function. The cropped image itself comes back through onActivityResult.
                    function.PhotoPath = result;
                    function.PhotoCrop = startUCrop (activity , result , UCrop.REQUEST_CROP , aspectRatioX , aspectRatioY);
                }
            };

            // The camera writes to a goods folder on external storage, with a millisecond
            // timestamp as the file name.
            String mFilepath = Environment.getExternalStorageDirectory().toString() + "/goods";
            File file = new File(mFilepath,System.currentTimeMillis() + ".jpg");
            Album.camera(activity)
                    .image() // Image capture.
                    .filePath(file.getPath())
                    .requestCode(2)
                    .onResult(Result)
                    .onCancel(Cancel)
                    .start();
        } else {
            Action<ArrayList<AlbumFile>> Result = new Action<ArrayList<AlbumFile>>() {
                @Override
                public void onAction(int requestCode , @NonNull ArrayList<AlbumFile> result) {
                    // Multiple choice is opened with a limit of one, so only the first file is
                    // read and cropped.
                    function.PhotoPath = result.get(0).getPath();
                    function.PhotoCrop = startUCrop (activity , function.PhotoPath , UCrop.REQUEST_CROP , aspectRatioX , aspectRatioY);
                }
            };
            Album.image(activity) // Image selection.
                    .multipleChoice()
                    .requestCode(3)
                    .camera(true)
                    .columnCount(4)
                    .selectCount(1)
                    .onResult(Result)
                    .onCancel(Cancel)
                    .start();
        }
    }

    /**
     * Starts uCrop from the source file into a new timestamped JPEG in the public Pictures folder,
     * creating the folder if needed, and returns that output path. The result reaches
     * onActivityResult under the request code passed in.
     */
    private String startUCrop (final Activity activity , String sourceFilePath , int requestCode , float aspectRatioX , float aspectRatioY) {
        Uri sourceUri = Uri.fromFile(new File(sourceFilePath));

        File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        File outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
        String cameraScalePath = outFile.getAbsolutePath();

        Uri destinationUri = Uri.fromFile(outFile);

        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures( UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(false);
        options.setToolbarColor(ActivityCompat.getColor(activity, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(activity, R.color.colorPrimary));
        options.setFreeStyleCropEnabled(true);
        uCrop.withOptions(options);
        // The fixed ratio is set first, and then the call below replaces it. Free-style cropping
        // stays enabled, so the user can still change the frame.
        uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
        uCrop.useSourceImageAspectRatio(); //此写法把原图片构图比例变成源图比例
        uCrop.start(activity, requestCode);
        return cameraScalePath;
    }



    private View.OnClickListener SetInJiaGeAndKuCun() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result callback is left empty. The price and stock values are checked again
                // by CheckJiaGeKuCun before submitting.
                NewGoodsInfo.InJiaGeAndKuCun(new OperationResult() {
                    @Override
                    public void OutBoolean(boolean mes) {

                    }
                });
            }
        };
    }

    private void JianChaBingDiJiao() {
        // Price and stock are checked first, so the price level below is computed from the checked
        // price, with its fraction cut off by the int cast.
        NewGoodsInfo.CheckJiaGeKuCun();
        NewGoodsInfo.priceid = HuanSuanJiaGeFanWei((int) NewGoodsInfo.price + "");

        // The checks go in tab order and stop at the first gap: a missing title opens tab 0, a
        // true result from CheckLGXS opens tab 1, a true result from CheckGoodsAttribute opens tab
        // 2, and a missing after-sales value opens tab 3.
        if (NewGoodsInfo.title == null) {
            mTabHost.setCurrentTab(0);
            return;
        } else if (NewGoodsInfo.CheckLGXS()) {
            mTabHost.setCurrentTab(1);
            return;
        } else if (NewGoodsInfo.CheckGoodsAttribute()) {
            mTabHost.setCurrentTab(2);
            return;
        } else if (NewGoodsInfo.customservice == null) {
            mTabHost.setCurrentTab(3);
            return;
        } else if (NewGoodsInfo.weight == null) {
            // Missing weight opens its input instead of a tab. The user presses OK again after
            // filling it in.
            NewGoodsInfo.InputSizeWeight(null);
            return;
        } else if (NewGoodsInfo.thumbImageFile == null){
            // With no thumbnail file yet, the next 1:1 crop goes to the form's own thumbnail
            // through SetThumbImage, and the submit waits for another OK press.
            NewImagePurpose = NewGoodsInfo.SetThumbImage();
            GetGoodsImage(Activity(), 1, 1);
            return;
        }
        // Reached only when every check passes. The form is sent with the logged-in user's id.
        NewGoodsInfo.NewTempGoodsInfo(Activity() , function.MyLoginInfo().UserId);
    }
}
