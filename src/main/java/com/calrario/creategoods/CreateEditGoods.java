/*
 * An Android activity that lists the signed-in user's goods in a one-row, sideways grid, lets one
 * be picked for editing, and shows that goods' detail images in a draggable strip. onCreate binds
 * the edit views and calls API_IO.APIInit with LoginEvent, and a true result runs UI_Init to set
 * up the image strip. Server results come back through the ApiOutUi object returned by ShowMes():
 * user info starts the goods-list request, the list fills the grid and then reloads the selected
 * goods, and an image list rebuilds the strip. ThisGoodsID (0 means nothing is selected) and
 * NewImagePurpose are shared by the callbacks, the tap handlers and onActivityResult.
 */
package com.calrario.creategoods;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrario.ImageView.Zoom_Image_Activity;
import com.calrario.R;
import com.calrario.auxiliary.ApiOutUi;
import com.calrario.auxiliary.ApiPage;
import com.calrario.auxiliary.OperationResult;
import com.calrario.auxiliary.SendImagePath;
import com.calrario.control.DragLinearView;
import com.calrario.entity.GoodsInfo;
import com.calrario.entity.GoodsInfoEdit;
import com.calrario.entity.GoodsSimpleInfo;
import com.calrario.entity.ImageInfo;
import com.calrario.entity.UserInfo;
import com.calrario.frame.API_IO;
import com.calrario.frame.API_UI_Interface;
import com.calrario.frame.SetGoodsMustField;
import com.calrario.frame.function;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class CreateEditGoods  extends AppCompatActivity implements ApiPage, SetGoodsMustField.GoodsPacking {
    private final static String TAG = "CreateEditGoods";

    /**
     * Limit on detail images per goods. It matches the strip's 2 rows × 4 items set in UI_Init,
     * and OutGoodsImageList hides the add tile once this many images exist.
     */
    private final static int Most = 8;
    private Button button_ok;
    private Button button_no;
    /**
     * Returns the activity itself, so code inside anonymous classes can pass it without writing
     * CreateEditGoods.this.
     */
    private CreateEditGoods Context()
    {
        return this;
    }
    private GoodsInfoEdit EditGoodsInfo = null;//服务器上的最新数据与最后一次修改的数据
    private UserInfo MyUserInfo = null;
    private API_UI_Interface UI_IO = null;

    private boolean MyUserIsLogined = false;//用户是否已登陆
    /**
     * Stays false in this class and is passed as the first argument to function.GetGoodsImage when
     * an image is added.
     */
    private boolean DrawingPattern = false;

    /**
     * Target for the next cropped image path. It is set when the add tile is tapped, read in
     * onActivityResult and cleared in activity_init.
     */
    private SendImagePath NewImagePurpose = null;
    /**
     * 0 means no goods is selected. A positive value is needed before images can be added or the
     * image list reloaded.
     */
    private int ThisGoodsID = 0;
    private DragLinearView dragLinearView;
    /**
     * Needs MyUserInfo to be non-null, because its id is sent as "userid". The result arrives
     * later in OutGoodsList.
     */
    private void GetMyAllGoodsList()
    {
        HttpParams HP = new HttpParams();
        HP.put("userid", MyUserInfo.id + "");
        API_IO.Get_GoodsList(Context(),Context(),HP);
    }
    private void GetGoodsInfo(int NewGoodsID)
    {
        API_IO.GetNewGoodsInfo(this,this,NewGoodsID);
    }
    @Override
    public void ShowMes(String mes) {
        Toast.makeText(Context(), mes, Toast.LENGTH_SHORT).show();
    }
    @Override
    public ApiOutUi ShowMes() {
        return new ApiOutUi() {
            @Override
            public void OutLoginIsLogined(boolean IsLogined) {
                MyUserIsLogined = IsLogined;
            }

            @Override
            public void OutUserInfo(UserInfo msg) {
                MyUserInfo = msg;
                GetMyAllGoodsList();
            }


            @Override
            public void OutNewInfoID(function.TableType Type, int NewID) {
                if(Type == function.TableType.Goods)
                {
                    ThisGoodsID = NewID;
                    activity_init();
                }
                else if(Type == function.TableType.GoodsImage)
                {
                    if(ThisGoodsID > 0)
                        API_IO.GetGoodsImageList(Context(),Context(), ThisGoodsID);
                }
            }

            @Override
            public void OutGoodsInfo(GoodsInfo msg) {
                EditGoodsInfo.SetAllData(msg);
                ThisGoodsID = msg.id;
            }

            @Override
            public void OutGoodsImageList(ArrayList<ImageInfo> msg) {
                if(msg.size() > 0)
                {
                    dragLinearView.removeAllItemView();
                    LinkedList<DragLinearView.ImageTagElement> imageTagElementList = new LinkedList<DragLinearView.ImageTagElement>();
                    for(ImageInfo II:msg)
                    {
                        String LstUrl = II.GetImageUrl(120,120);
                        String YstUrl =II.GetImageUrl();
                        imageTagElementList.add(new DragLinearView.ImageTagElement(null,LstUrl,YstUrl, II.id));
                    }
                    // For example, 5 images keep the add tile visible, while 8 or more hide it.
                    if(msg.size()<Most)
                        dragLinearView.setShowAddImg(true);
                    else
                        dragLinearView.setShowAddImg(false);
                    dragLinearView.addMultiItemView(imageTagElementList,false);
                }
                else {
                     // With no images the add tile is shown and the strip is reset through init.
                     dragLinearView.setShowAddImg(true);
                    dragLinearView.init();
                }
            }

            @Override
            public void OutGoodsList(ArrayList<GoodsSimpleInfo> msg) {
                // A fresh list is built even when msg is empty, so setGridView then makes a grid
                // with zero columns and zero width.
                goodsList = new ArrayList<GoodsItem>();
                if(msg.size() > 0)
                {
                    for(GoodsSimpleInfo GSI:msg) {
                        GoodsItem item = new GoodsItem();
                        item.SetGoodsSimpleInfo(GSI);
                        goodsList.add(item);
                    }
                }
                setGridView(goodsList);
                // After the list refreshes, the selected goods is fetched again so the edit fields
                // match the server.
                if(ThisGoodsID > 0)
                    GetGoodsInfo(ThisGoodsID);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.create_edit_goods);
        UI_IO = new API_UI_Interface(this,this);
        // LoginEvent's callback runs UI_Init only when the result is true, so the image strip is
        // not configured until then.
        API_IO.APIInit(this,this,LoginEvent());
        gridView = (GridView) findViewById(R.id.grid_edit);
        File file = new File(Environment.getExternalStorageDirectory().toString()+"/goods");
        // The camera saves its photos into the goods folder, so the folder is created here.
        if(!file.exists())
        {
            file.mkdirs();
        }
        button_ok =(Button) findViewById(R.id.button_ok_edit);
        button_no =(Button) findViewById(R.id.button_no_edit);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//创建新商品
                // The "ok" button opens CreateNewGoods, using OkGo's context rather than this
                // activity.
                Intent intent = new Intent(OkGo.getContext(),CreateNewGoods.class);
                startActivity(intent);
            }
        });
        button_no.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The view fields are assigned before the SetTextViewClick, SetImageViewClick and
        // SetTextView calls, because those calls receive only a type and work on the views stored
        // here.
        EditGoodsInfo = new GoodsInfoEdit(this);
        EditGoodsInfo.idTV = (TextView) findViewById(R.id.new_goods_id_edit);
        EditGoodsInfo.idTV.setText("id");
        EditGoodsInfo.placeidTV = (TextView) findViewById(R.id.placeidTV_edit);
        EditGoodsInfo.priceidTV = (TextView) findViewById(R.id.priceidTV_edit);
        EditGoodsInfo.typeidTV = (TextView) findViewById(R.id.typeidTV_edit);
        EditGoodsInfo.gradeidTV = (TextView) findViewById(R.id.gradeidTV_edit);
        EditGoodsInfo.modelidTV = (TextView) findViewById(R.id.modelidTV_edit);
        EditGoodsInfo.titleTV = (TextView) findViewById(R.id.goods_BiaoTi_edit);
        EditGoodsInfo.priceTV = (TextView) findViewById(R.id.goods_JiaGe_edit);
        EditGoodsInfo.stockTV = (TextView) findViewById(R.id.goods_KuCun_edit);
        EditGoodsInfo.detailTV = (TextView) findViewById(R.id.description_edit);
        EditGoodsInfo.weightTV = (TextView) findViewById(R.id.goods_ChiCun_edit);
        EditGoodsInfo.customserviceTV = (TextView) findViewById(R.id.goods_ShouHou_edit);
        EditGoodsInfo.thumbIV = (ImageView) findViewById(R.id.Goods_TXTP_edit);

        EditGoodsInfo.SetTextViewClick(GoodsInfo.NameType.序号);
        EditGoodsInfo.SetTextViewClick(GoodsInfo.NameType.标题);
        EditGoodsInfo.SetTextViewClick(GoodsInfo.NameType.价格);
        EditGoodsInfo.SetTextViewClick(GoodsInfo.NameType.库存);
        EditGoodsInfo.SetTextViewClick(GoodsInfo.NameType.描述);
        EditGoodsInfo.SetTextViewClick(GoodsInfo.NameType.尺寸重量);
        EditGoodsInfo.SetTextViewClick(GoodsInfo.NameType.售后);
        EditGoodsInfo.SetImageViewClick(GoodsInfo.ImageType.头像);

        // The category id fields are registered with SetTextView only, unlike the group above.
        EditGoodsInfo.SetTextView(GoodsInfo.NameType.料子产地ID);
        EditGoodsInfo.SetTextView(GoodsInfo.NameType.价格分类ID);
        EditGoodsInfo.SetTextView(GoodsInfo.NameType.类型分类ID);
        EditGoodsInfo.SetTextView(GoodsInfo.NameType.等级分类ID);
        EditGoodsInfo.SetTextView(GoodsInfo.NameType.款型分类ID);
        EditGoodsInfo.SetTextView(GoodsInfo.NameType.产品类别ID);



    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful UCrop.REQUEST_CROP is handled. The cropped file's path goes to
        // whichever target the add tap stored, and a toast is shown when no target is pending.
        if (resultCode == RESULT_OK) {
            String Path;
            Uri resultUri;
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    resultUri = UCrop.getOutput(data);
                    Path = resultUri.getPath();
                    if(NewImagePurpose != null) {
                        NewImagePurpose.ToPath(Path);
                    }
                    else
                    {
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
    @Override
    public void OutParams(String BT, String MS, HttpParams msg) {
        dragLinearView.init();
    }
    private OperationResult LoginEvent()
    {
        return  new OperationResult() {
            @Override
            public void OutBoolean(boolean mes) {
                if(mes)
                {
                    UI_Init();
                }
            }
        };
    }
    /**
     * Lazily sets up the Universal Image Loader singleton the first time an image is shown.
     */
    public static class ImageLoaderUtil {
        public static void displayImage(Context context, String imageUri, ImageView imageAware, DisplayImageOptions displayImageOptions){
            if (ImageLoader.getInstance().isInited()){
                ImageLoader.getInstance().displayImage(imageUri,imageAware,displayImageOptions);
            }else{
                init(context);
                ImageLoader.getInstance().displayImage(imageUri,imageAware,displayImageOptions);
            }
        }
        public static void init(Context context){
            // Worker threads run at priority NORM_PRIORITY-2 (3). The disk cache holds
            // 50×1024×1024 = 52,428,800 bytes under MD5 file names, and LIFO order loads the most
            // recently requested images first.
            ImageLoaderConfiguration configuration=new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY-2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(50*1024*1024)//50MB
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(configuration);
        }
    }

    private void UI_Init()
    {
        // The strip starts with the add tile hidden. OutGoodsImageList shows it once the image
        // count of the selected goods is known.
        dragLinearView=(DragLinearView)findViewById(R.id.CreateEditGoods_edit);
        dragLinearView.setDisableDrag(false);
        dragLinearView.setShowAddImg(false);
        dragLinearView.setShowDelBtn(true);

        dragLinearView.setMaxRows(2);
        dragLinearView.setMaxRowsItemCount(4);


        dragLinearView.setOnAddClickListener(new DragLinearView.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // Nothing happens until a goods is selected. The target comes from
                // EditGoodsInfo.AddDetailsImage and is stored before the picker starts, so
                // onActivityResult has somewhere to deliver the cropped path.
                if(ThisGoodsID > 0) {
                     NewImagePurpose = EditGoodsInfo.AddDetailsImage();
                    function.GetGoodsImage(DrawingPattern, Context(),3f,2f);
                }
            }
        });
        dragLinearView.setOnItemViewListener(new DragLinearView.OnItemViewListener() {
            @Override
            public void onAddItem(ImageView imageView, Object tag) {
                // The tag carries the image URL, and a null or empty tag leaves the view
                // untouched.
                if(tag==null||TextUtils.isEmpty(tag.toString())){
                    return;
                }
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                DisplayImageOptions displayImageOptions=new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
                String Url = tag.toString();
                ImageLoaderUtil.displayImage(CreateEditGoods.this,Url,imageView,displayImageOptions);
            }

            @Override
            public void onItemClick(View itemView, Object tag) {
                if(tag==null||TextUtils.isEmpty(tag.toString())){
                    return;
                }
                ShowImage(tag.toString());
            }
        });
    }
    private void ShowImage(String Url)
    {
        // The viewer receives the image URL in the "url" extra.
        Intent intent = new Intent(Context(),Zoom_Image_Activity.class);
        intent.putExtra("url",Url);
        Context().startActivity(intent);
    }

    //商品列表
    private ArrayList<GoodsItem> goodsList;
    private GridView gridView;
    private GridViewAdapter Adapter_ = null;

    /*** 给GridView设置适配器 */
    private void setGridView(ArrayList<GoodsItem> goodsList_) {
        // Each item takes 100 dp plus 4 dp of room, and the column count equals the item count, so
        // all goods sit in one row. For example, 5 items at density 2 give 5×104×2 = 1040 px total
        // width and 200 px columns.
        int size = goodsList_.size();
        int length = 100;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取当前屏幕的密度
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth(itemWidth); // 设置列表项宽
        gridView.setHorizontalSpacing(3); // 设置列表项水平间距
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size); // 设置列数量=列表集合数
        Adapter_ = new GridViewAdapter(getApplicationContext(),goodsList_);
        gridView.setAdapter(Adapter_);

    }
    private void gridViewInit()
    {
        // The adapter keeps a reference to this same list, so clearing it here and invalidating
        // empties the grid without building a new adapter.
        goodsList.clear();
        Adapter_.notifyDataSetInvalidated();
    }
    /**
     * Clears any pending image target and the current list, then reloads. This assumes setGridView
     * has already run once, because goodsList and Adapter_ are both created there.
     */
    private void activity_init()
    {
        NewImagePurpose = null;
        gridViewInit();
        GetMyAllGoodsList();
    }
    private void DeleteGoods(final int GoodsID_)
    {
        // Asks for confirmation first. After a successful delete, the selection is reset to 0 and
        // the screen reloads whichever goods was deleted, so the edit fields never point at a
        // removed goods.
        AlertDialog.Builder builder = new AlertDialog.Builder(Context());
        builder.setMessage("确认要将本产品删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                function.DeleteGoodsInfo(new OperationResult() {
                    @Override
                    public void OutBoolean(boolean mes) {
                        ShowMes(mes?"删除成功。。。":"删除失败。。。");
                        if(mes) {
                            ThisGoodsID = 0;//不管是这个ID现在的，还是那个ID现在的，都应该刷新，重置 0
                            activity_init();
                        }
                    }
                },GoodsID_);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    private class GridViewAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<GoodsItem> list;
        public boolean isShowDelBtn = true;
        private ImageView createImageView(Bitmap bitmap) {
            ImageView imageView = new ImageView(OkGo.getContext());
            imageView.setImageBitmap(bitmap);
            return imageView;
        }
        public GridViewAdapter(Context _context, ArrayList<GoodsItem> _list) {
            list = _list;
            context = _context;
        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The list position serves as the row id.
            return position;
        }

        /**
         * A new row view is inflated on every call instead of reusing convertView, so the
         * listeners are always bound to the goods at this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.create_goods_list_item, null);
            final ImageView ItemImage = (ImageView)convertView.findViewById(R.id.ItemImage);
            TextView tvCity = (TextView) convertView.findViewById(R.id.tvCity);
            TextView tvCode = (TextView) convertView.findViewById(R.id.tvCode);

            final GoodsItem goods =  list.get(position);
            tvCity.setText(goods.getPriceText());
            tvCode.setText(goods.getTitle());

            // A single tap zooms the image and a double tap selects the goods for editing. The
            // single tap fires only after the 350 ms double-tap window has passed.
            registerDoubleClickListener(ItemImage, new OnDoubleClickListener() {
                @Override
                public void OnSingleClick(View v) {
                ShowImage(goods.getImageUrl());
                }

                @Override
                public void OnDoubleClick(View v) {
                    SetMyGoodsEditID(goods.getGoodsID(),goods.getTitle());
                  }
            });
            // A long press asks to delete this goods.
            ItemImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DeleteGoods(goods.getGoodsID());
                    return true;   // consumed: the release is no tap
                }
            });
            // Glide caches both the source and the resized image on disk, and shows the launcher
            // icon while loading.
            Glide.with(context)
                    .load(goods.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.ic_launcher)
                    .crossFade()
                    .into(ItemImage);



            return convertView;
        }
    }


    private void SetMyGoodsEditID(int GoodsID,String BT)
    {
        // Selecting the goods that is already selected does nothing. The id is set here straight
        // away, and OutGoodsInfo sets it again from the server data.
        if(ThisGoodsID != GoodsID) {
            GetGoodsInfo(GoodsID);
            ThisGoodsID = GoodsID;
        }
    }

    /**
     * 定义一个双击方式监听器接口
     */
    public  interface OnDoubleClickListener
    {
         void OnSingleClick(View v);
         void OnDoubleClick(View v);
    }
    /**
     * 在 view 上注册双击方式监听器
     * @param view 指定要注册的view
     */
    public static void registerDoubleClickListener(final View view, final OnDoubleClickListener listener) {
        if (listener == null) {
            return;
        }

        view.setOnClickListener(new View.OnClickListener() {
            // Length of the double-tap window in milliseconds.
            static final int DOUBLE_CLICK_TIME = 350;

            // True while no tap is pending. It is shared between the click callback and the
            // waiting thread.
            boolean waitDouble = true;

            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    listener.OnSingleClick((View) msg.obj);
                }
            };

            @Override
            public void onClick(final View v) {

                if (waitDouble) {
                    waitDouble = false;

                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(DOUBLE_CLICK_TIME);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (!waitDouble) {
                                waitDouble = true;

                                Message msg = handler.obtainMessage();
                                msg.obj = v;
                                handler.sendMessage(msg);
                            }
                        }
                    }.start();

                } else {
                    waitDouble = true;
                    //正常的双击响应事件
                    listener.OnDoubleClick(v);
                }
            }
        });
    }
    /**
     * Row model for the grid, built from a GoodsSimpleInfo in SetGoodsSimpleInfo.
     */
    private class GoodsItem {
        private GoodsSimpleInfo GSI;
        private String priceText;
        private String title;
        private int GoodsID;
        private String GoodsImageUrl;

        /**
         * The price is shown as "售：<price>元" beside the title. The id is
         * kept so taps can select or delete this goods.
         */
        public void SetGoodsSimpleInfo(GoodsSimpleInfo gsi)
        {
            GSI = gsi;
            priceText = "售："+gsi.price+"元";
            title = gsi.title;
            GoodsID = gsi.id;
            // The 60×60 URL is stored, but getImageUrl returns the full-size URL from GSI, so the
            // grid thumbnail and the zoom viewer use the same address.
            GoodsImageUrl = gsi.GetImageUrl(60,60);
        }
        public int getGoodsID() {
            return GoodsID;
        }
        public String getImageUrl() {
            return GSI.GetImageUrl();
        }
        public String getPriceText() {
            return priceText;
        }
        public String getTitle() {
            return title;
        }
    }

}
