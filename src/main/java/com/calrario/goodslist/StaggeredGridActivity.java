/*
 * Runs a goods catalogue in one activity by swapping the whole content view between five screens
 * that are inflated once in onCreate: a staggered grid, a detail view, an editor, a photo pager
 * and a video player. The goods list arrives in the launching intent and fills the grid. Tapping a
 * grid image fetches that goods by id through API_IO. The callbacks store the result in
 * TempGoodsInfo, show the detail view and fill its thumbnail strip. From there, a strip item opens
 * the pager at that position, a photo tap returns to the details, and the main image can open the
 * video player.
 */
package com.calrario.goodslist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrario.R;
import com.calrario.auxiliary.ApiOutUi;
import com.calrario.auxiliary.ApiPage;
import com.calrario.control.HackyViewPager;
import com.calrario.control.HorizontalScrollViewAdapter;
import com.calrario.control.MyHorizontalScrollView;
import com.calrario.control.MyImageView;
import com.calrario.entity.GoodsInfo;
import com.calrario.entity.GoodsParams;
import com.calrario.entity.GoodsPropertyOptions;
import com.calrario.entity.GoodsSimpleInfo;
import com.calrario.entity.ImageInfo;
import com.calrario.frame.API_IO;
import com.calrario.frame.function;
import com.bumptech.glide.Glide;
import com.etsy.android.grid.StaggeredGridView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class StaggeredGridActivity extends AppCompatActivity  {



	/**
	 * Each holder keeps its own inflated root view, so calling setContentView on it again shows
	 * that screen with whatever it was last filled with; nothing is re-inflated when switching.
	 */
	private GoodsList goodsListHolder=null;
	private GoodsInfoEdit goodsInfoEditor=null;
	private GoodsInfoView goodsInfoViewer=null;
	private GoodsImagesView goodsImagesHolder=null;
	private GoodsJCVideoPlayer goodsVideoPlayerHolder=null;
	/**
	 * Holds the goods most recently delivered by GetGoodsInfo; it is static, so it is shared by
	 * every instance of this activity in the process. The detail image click reads it to decide
	 * whether to open the video player.
	 */
	private static GoodsInfo TempGoodsInfo=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras with a list under "mGoodsList"; a null or empty list is
		// accepted and simply yields an empty grid, because replaceAll skips it.
		ArrayList<GoodsSimpleInfo> mDatas = (ArrayList<GoodsSimpleInfo>)bundle.getSerializable("mGoodsList");
		goodsListHolder=new GoodsList(this);
		goodsListHolder.SetData(mDatas);
		// The listeners built here read the holder fields only when a click happens, so it does
		// not matter that goodsImagesHolder and goodsVideoPlayerHolder are not yet assigned at
		// this point.
		goodsInfoEditor=new GoodsInfoEdit(this,GoodsInfoEditClick());
		goodsInfoViewer=new GoodsInfoView(this,GoodsInfoViewClick());
		goodsImagesHolder=new GoodsImagesView(this);
		goodsVideoPlayerHolder=new GoodsJCVideoPlayer(this);
		// The grid is the first screen shown; the Return buttons on the other screens come back to
		// this same view instance.
		setContentView(goodsListHolder.View());
	}

	@Override
	public void onBackPressed() {
		// When the video library consumes the back press itself, the activity must not also handle
		// it, or back would finish the activity instead.
		if (JCVideoPlayer.backPress()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any playback when the activity leaves the foreground, so the player's audio does
		// not continue behind other screens.
		JCVideoPlayer.releaseAllVideos();
	}


	/**
	 * Grid screen: owns the inflated grid layout and builds the adapter that binds each goods
	 * summary to a cell with an image, a title and a price.
	 */
	private class GoodsList{
		private Activity APP=null;
		private StaggeredGridView mGridView;
		private View goodslistview=null;

		public View View()
		{
			return goodslistview;
		}
		public GoodsList(Activity app)
		{
			APP=app;
			goodslistview = app.getLayoutInflater().inflate(R.layout.goods_grid_activity, null);
			mGridView = (StaggeredGridView) goodslistview.findViewById(R.id.grid_view);
			// Zeroes the grid's padding in code, overriding whatever padding the layout gives it.
			mGridView.setPadding(0,0,0,0);
		}

		private ArrayList<GoodsSimpleInfo> mDatas;
		/**
		 * Each call builds a fresh adapter and copies the list into it, so later changes to the
		 * caller's list are not shown until SetData is called again.
		 */
		public void SetData(ArrayList<GoodsSimpleInfo> data){

			mDatas=data;
			GoodsAdapter SGA=new GoodsAdapter(APP);
			SGA.replaceAll(mDatas);
			mGridView.setAdapter(SGA);
		}

		private class GoodsAdapter  extends BaseAdapter{
			private LayoutInflater mInflater = null;
			public GoodsAdapter(Context context) {
				mInflater = LayoutInflater.from(context);
			}

			private ArrayList<GoodsSimpleInfo> dataList = new ArrayList<GoodsSimpleInfo>();
			/**
			 * Clears before adding, so the call replaces rather than appends; null and empty input
			 * both leave the adapter empty, and observers are notified in every case.
			 */
			public void replaceAll(ArrayList<GoodsSimpleInfo> list) {
				dataList.clear();
				if (list != null && list.size() > 0) {
					dataList.addAll(list);
				}
				notifyDataSetChanged();
			}
			@Override
			public int getCount() {
				return dataList.size();
			}

			@Override
			public Object getItem(int position) {
				return dataList.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The id is just the position, so ids shift whenever the data is replaced and are
				// not stable per goods.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				MyImageView MIV=null;
				GoodsSimpleInfo gsi=dataList.get(position);
				// The tag holds the MyImageView; a recycled row rebinds it and sets its two texts again.
				// The click listener is attached once, when the row is first inflated.
				if(convertView==null){
					convertView = mInflater.inflate(R.layout.goods_imagelist_item,null);
					MIV=(MyImageView)convertView.findViewById(R.id.My_ImageView);
					ImageView YSJ_ImageView = (ImageView)convertView.findViewById(R.id.YSJ_ImageView);
					TextView ZJ_textView=(TextView)convertView.findViewById(R.id.ZJ_textView);
					TextView YSJ_textView=(TextView)convertView.findViewById(R.id.YSJ_textView);
					ZJ_textView.setText(gsi.title);
					// Concatenating with an empty string makes the price text, so the text
					// overload of setText is used.
					YSJ_textView.setText(""+gsi.price);
					MIV.SetGoodsInfo(gsi);
					// The listener reads the goods from the tapped MyImageView at click time, so a
					// recycled row that was rebound with another goods opens that newer goods.
					MIV.setOnClickListener(ImageClick());
					convertView.setTag(MIV);
				}
				else {
					MIV=(MyImageView)convertView.getTag();
					MIV.SetGoodsInfo(gsi);
					((TextView)convertView.findViewById(R.id.ZJ_textView)).setText(gsi.title);
					((TextView)convertView.findViewById(R.id.YSJ_textView)).setText(""+gsi.price);
				}


				return convertView;
			}
		}

	}

	private View.OnClickListener ViewImageListClick(final int position)
	{
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		};
	}
	/**
	 * Shows the detail view without refilling it, so it displays the goods last passed to
	 * GoodsInfoView.SetView.
	 */
	private View.OnClickListener ReturnGoodsView(){
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setContentView(goodsInfoViewer.View());
			}
		};
	}

	/**
	 * Editor screen: shows one goods in editable fields and id pickers; its Return and add-images
	 * buttons, and in one case its image, report to the listener passed in.
	 */
	private class GoodsInfoEdit{

		private GoodsInfo goodsInfo=null;
		/**
		 * Stays -1 until SetGoodsClass runs; the id pickers are wired with this value.
		 */
		private int GoodsID=-1;
		private Activity APP=null;

		private View goods_info_edit=null;

		private Button Delete_button=null;
		private Button OffTheShelf_button=null;
		private Button Edit_button=null;
		private Button Return_button=null;
		private Button AddImagesToGoodsDetails_button=null;

		private EditText title=null;
		private EditText weight=null;
		private EditText customservice=null;
		private EditText price=null;
		private EditText detail=null;
		private EditText taobaolink=null;
		private EditText stock=null;

		private EditText commision=null;

		private TextView placeid=null;
		private TextView priceid=null;
		private TextView typeid=null;
		private TextView gradeid=null;
		private TextView modelid=null;
		private ImageView goodsImage=null;

		/**
		 * One listener shared by the Return button, the add-images button and sometimes the image;
		 * GoodsInfoEditClick tells them apart by view id.
		 */
		private View.OnClickListener CallClick=null;

		public View View()
		{
			return goods_info_edit;
		}
		public GoodsInfoEdit(Activity app,View.OnClickListener CC)
		{
			CallClick=CC;
			APP=app;
			goods_info_edit = app.getLayoutInflater().inflate(R.layout.goods_info_edit, null);
			goodsImage=(ImageView)goods_info_edit.findViewById(R.id.goodsImage);
			title=(EditText)goods_info_edit.findViewById(R.id.title_editview);
			weight=(EditText)goods_info_edit.findViewById(R.id.weight_editview);
			customservice=(EditText)goods_info_edit.findViewById(R.id.customservice_editview);
			price=(EditText)goods_info_edit.findViewById(R.id.price_editview);
			detail=(EditText)goods_info_edit.findViewById(R.id.detail_editview);
			taobaolink=(EditText)goods_info_edit.findViewById(R.id.taobaolink_editview);
			stock=(EditText)goods_info_edit.findViewById(R.id.stock_editview);
			commision=(EditText)goods_info_edit.findViewById(R.id.commision_editview);

			placeid=(TextView)goods_info_edit.findViewById(R.id.placeid_editview);
			priceid=(TextView)goods_info_edit.findViewById(R.id.priceid_editview);
			typeid=(TextView)goods_info_edit.findViewById(R.id.typeid_editview);
			gradeid=(TextView)goods_info_edit.findViewById(R.id.gradeid_editview);
			modelid=(TextView)goods_info_edit.findViewById(R.id.modelid_editview);

			Delete_button=(Button)goods_info_edit.findViewById(R.id.Delete_Goods_button);
			OffTheShelf_button=(Button)goods_info_edit.findViewById(R.id.Goods_OffTheShelf_button);
			Edit_button=(Button)goods_info_edit.findViewById(R.id.Goods_update_button);
			AddImagesToGoodsDetails_button=(Button)goods_info_edit.findViewById(R.id.AddImagesToGoodsDetails_button);
			Return_button=(Button)goods_info_edit.findViewById(R.id.Return_button);

			// Only Return is wired at construction; the other buttons get listeners when
			// SetGoodsClass first runs.
			Return_button.setOnClickListener(CallClick);
		}

		/**
		 * This fills the editor and rewires every id picker with the goods' id, so the pickers
		 * act on the goods loaded last. thumb must be non-null.
		 */
		public void SetGoodsClass(GoodsInfo GI)
		{
			goodsInfo=GI;
			GoodsID=GI.id;
			title.setText(GI.title);
			GoodsPropertyOptions.Set_title(title,APP);
			weight.setText(GI.weight);
			GoodsPropertyOptions.Set_weight(weight,APP);
			customservice.setText(GI.customservice);
			GoodsPropertyOptions.Set_customservice(customservice,APP);
			price.setText(GI.price+"");
			detail.setText(GI.detail);
			GoodsPropertyOptions.Set_detail(detail,APP);
			taobaolink.setText(GI.taobaolink);
			stock.setText(GI.stock);
			commision.setText(GI.commision);
			placeid.setText(GoodsParams.placeidToString(GI.placeid));
			// A new picker listener is built for every SetGoodsClass call, replacing the previous
			// one, and is given the field name, the goods id and the TextView it shows its choice
			// in.
			placeid.setOnClickListener(GoodsParams.EstablishRadioDialog(GoodsID,"placeid",placeid,APP));
			priceid.setText(GoodsParams.priceidToString(GI.priceid));
			priceid.setOnClickListener(GoodsParams.EstablishRadioDialog(GoodsID,"priceid",priceid,APP));
			typeid.setText(GoodsParams.typeidToString(GI.typeid));
			typeid.setOnClickListener(GoodsParams.EstablishRadioDialog(GoodsID,"typeid",typeid,APP));
			gradeid.setText(GoodsParams.gradeidToString(GI.gradeid));
			gradeid.setOnClickListener(GoodsParams.EstablishRadioDialog(GoodsID,"gradeid",gradeid,APP));
			modelid.setText(GoodsParams.modelidToString(GI.modelid));
			modelid.setOnClickListener(GoodsParams.EstablishRadioDialog(GoodsID,"modelid",modelid,APP));
			Delete_button.setOnClickListener(FunctionClick());
			OffTheShelf_button.setOnClickListener(FunctionClick());
			Edit_button.setOnClickListener(FunctionClick());
			AddImagesToGoodsDetails_button.setOnClickListener(CallClick);
			// The image gets the call-back listener only when the goods has neither a thumb string
			// nor a thumbid other than -1; otherwise one left by an earlier goods is cleared.
			if(GI.thumb.isEmpty()&&GI.thumbid==-1)
			{
				goodsImage.setOnClickListener(CallClick);
			}
			else goodsImage.setOnClickListener(null);

		}
		private View.OnClickListener FunctionClick(){
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int ID=v.getId();

					if(ID==R.id.Delete_Goods_button||ID==R.id.Goods_OffTheShelf_button
							||ID==R.id.Goods_update_button){
					}
				}
			};
		}
	}


	/**
	 * Detail screen: read-only text fields, a main image and a horizontal thumbnail strip; all its
	 * action buttons and the image report to one listener passed in.
	 */
	private class GoodsInfoView{

		private Activity APP=null;

		private View goods_info_view=null;

		private TextView title_view=null;
		private TextView weight_view=null;
		private TextView customservice_view=null;
		private TextView price_view=null;
		private TextView detail_view=null;
		private TextView taobaolink_view=null;
		private TextView stock_view=null;
		private TextView views_view=null;
		private TextView commision_view=null;

		private Button goods_follow_View=null;
		private Button goods_Purchase_View=null;
		private Button goods_Collection_View=null;
		private Button goods_Return_View=null;
		private Button goods_Edit_View=null;
		private ImageView goodsImage_view=null;
		private EditText comment_EditText=null;
		private TextView comment_TextView=null;
		private Button Send_comment_Button=null;
		private MyHorizontalScrollView mHorizontalScrollView=null;
		private HorizontalScrollViewAdapter mAdapter=null;
		private ArrayList<ImageInfo> mDatas=null;
		public View View()
		{
			return goods_info_view;
		}
		/**
		 * The listener given here is the one from GoodsInfoViewClick, which switches on the
		 * clicked view's id.
		 */
		public GoodsInfoView(Activity app, View.OnClickListener FunctionClick)
		{
			APP=app;
			goods_info_view = APP.getLayoutInflater().inflate(R.layout.goods_info_view, null);
			mHorizontalScrollView=(MyHorizontalScrollView)goods_info_view.findViewById(R.id.id_horizontalScrollView);

			comment_EditText=(EditText)goods_info_view.findViewById(R.id.comment_EditText);
			comment_TextView=(TextView)goods_info_view.findViewById(R.id.comment_TextView);
			Send_comment_Button=(Button)goods_info_view.findViewById(R.id.Send_comment_Button);
			title_view=(TextView)goods_info_view.findViewById(R.id.title_view);
			weight_view=(TextView)goods_info_view.findViewById(R.id.weight_view);
			customservice_view=(TextView)goods_info_view.findViewById(R.id.customservice_view);
			price_view=(TextView)goods_info_view.findViewById(R.id.price_view);
			detail_view=(TextView)goods_info_view.findViewById(R.id.detail_view);
			taobaolink_view=(TextView)goods_info_view.findViewById(R.id.taobaolink_view);
			stock_view=(TextView)goods_info_view.findViewById(R.id.stock_view);
			views_view=(TextView)goods_info_view.findViewById(R.id.views_view);
			commision_view=(TextView)goods_info_view.findViewById(R.id.commision_view);
			goods_follow_View=(Button)goods_info_view.findViewById(R.id.goods_follow_View);
			goods_follow_View.setOnClickListener(FunctionClick);
			goods_Purchase_View=(Button)goods_info_view.findViewById(R.id.goods_Purchase_View);
			goods_Purchase_View.setOnClickListener(FunctionClick);
			goods_Collection_View=(Button)goods_info_view.findViewById(R.id.goods_Collection_View);
			goods_Collection_View.setOnClickListener(FunctionClick);
			goods_Return_View=(Button)goods_info_view.findViewById(R.id.goods_Return_View);
			goods_Return_View.setOnClickListener(FunctionClick);
			goods_Edit_View=(Button)goods_info_view.findViewById(R.id.goods_Edit_View);
			goods_Edit_View.setOnClickListener(FunctionClick);
			goodsImage_view=(ImageView)goods_info_view.findViewById(R.id.goodsImage_view);
			goodsImage_view.setOnClickListener(FunctionClick);

		}

		/**
		 * Fills every text field, then loads the thumbnail. It returns the same root view each
		 * time, so the caller can fill and show the screen in one call.
		 */
		public View SetView(GoodsInfo goodsInfo)
		{

			title_view.setText(goodsInfo.title);
			weight_view.setText(goodsInfo.weight);
			customservice_view.setText(goodsInfo.customservice);
			price_view.setText(goodsInfo.price+"");
			detail_view.setText(goodsInfo.detail);
			taobaolink_view.setText(goodsInfo.taobaolink);
			stock_view.setText(goodsInfo.stock);
			views_view.setText(goodsInfo.views+"");
			commision_view.setText(goodsInfo.commision+"");

			// Glide ties the load to the activity; when the thumb URL fails, the launcher icon is
			// shown instead.
			Glide.with(APP).load(goodsInfo.GetThumbUrl()).error(R.mipmap.ic_launcher).into(goodsImage_view);
			Send_comment_Button.setOnClickListener(SendCommentClick());
			GetAllCommentView(goodsInfo.id);
			return goods_info_view;
		}
		/**
		 * Each call builds a new strip adapter over the list and registers both listeners again.
		 * The list is kept so that a strip click can open the pager on the same images.
		 */
		public void SetAllGoodsImageToView(ArrayList<ImageInfo> msg)
		{
			mDatas=msg;
			mAdapter= new HorizontalScrollViewAdapter(APP,mDatas);
			mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener()
			{
				@Override
				public void onCurrentImgChanged(int position, View viewIndicator)
				{
					if(viewIndicator!=null)
					{
						// The indicator of the current image gets a translucent blue background;
						// the first two hex digits, AA, are the alpha.
						viewIndicator.setBackgroundColor(Color.parseColor("#AA024DA4"));
					}
				}
			});
			mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener()
			{
				@Override
				public void onClick(View view, int position)
				{
					if(view!=null)
					{
						view.setBackgroundColor(Color.parseColor("#AA024DA4"));
					}
					// Opens the pager at the tapped index; for example, tapping the third
					// thumbnail passes position 2, so the pager starts on its third page.
					setContentView(goodsImagesHolder.SetImageList(mDatas,position));
				}
			});

			mHorizontalScrollView.initDatas(mAdapter);
		}
		private View.OnClickListener SendCommentClick()
		{
			return new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

				}
			};
		}
		private void GetAllCommentView(int GoodsID)
		{
			return;
		}
	}



	/**
	 * Routes editor clicks by view id; the Return button goes back to the grid view, whose
	 * contents are left as they were.
	 */
	private View.OnClickListener GoodsInfoEditClick(){
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int ID=v.getId();
				if(ID==R.id.AddImagesToGoodsDetails_button){
				}
				else if(ID==R.id.goodsImage){
				}
				else if(ID==R.id.Return_button){
					setContentView(goodsListHolder.View());
				}
			}
		};
	}

	/**
	 * Routes detail-screen clicks by view id: Return goes to the grid, Edit to the editor, and the
	 * main image may start the video.
	 */
	private View.OnClickListener GoodsInfoViewClick(){
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int ID=v.getId();
				if(ID==R.id.goods_follow_View||ID==R.id.goods_Purchase_View
						||ID==R.id.goods_Collection_View){
				}
				else if(ID==R.id.goods_Return_View){
					setContentView(goodsListHolder.View());
				}
				else if(ID==R.id.goods_Edit_View){
					// The editor is filled from the GoodsInfo returned by function.NewGoodsInfo(),
					// not from TempGoodsInfo, and SetGoodsClass needs its thumb non-null.
					goodsInfoEditor.SetGoodsClass(function.NewGoodsInfo());
					setContentView(goodsInfoEditor.View());
				}
				else if(ID==R.id.goodsImage_view){
					// TempGoodsInfo is null until a first fetch has delivered a goods, so the
					// image does nothing before then.
					if(TempGoodsInfo!=null)
					{
						// The player opens only when the video string is longer than 6 characters;
						// for example, a 6-character value leaves the detail view showing and a
						// 7-character one starts playback. video must be non-null here.
						if(TempGoodsInfo.video.length()>6)
						{
							setContentView(goodsVideoPlayerHolder.SetPlayerUrl(TempGoodsInfo.GetVideoUrl(),"产品视频",null));
						}
					}
				}
			}
		};
	}

	/**
	 * Asks API_IO for the goods with this id. Messages from the request are shown as short toasts,
	 * and results come back through the ApiOutUi object that the no-argument ShowMes returns.
	 */
	private void GetGoodsInfo(int GoodsID){
		API_IO.GetNewGoodsInfo(new ApiPage() {
			@Override
			public void ShowMes(String msg) {
				Toast.makeText(StaggeredGridActivity.this,msg,Toast.LENGTH_SHORT).show();
			}
			@Override
			public ApiOutUi ShowMes() {
				return new ApiOutUi() {
					@Override
					public void OutGoodsInfo(GoodsInfo InfoMsg) {
						// Stored before the view is switched, so the detail image click sees the
						// goods being shown.
						TempGoodsInfo=InfoMsg;
						setContentView(goodsInfoViewer.SetView(InfoMsg));
					}
					@Override
					public void OutGoodsImageList(ArrayList<ImageInfo> msg) {
						// Fills the detail view's thumbnail strip; it does not call
						// setContentView, so it changes the screen only when the detail view is
						// the one showing.
						goodsInfoViewer.SetAllGoodsImageToView(msg);
					}
				};
			}
		},this,GoodsID);
	}


	private View.OnClickListener ImageClick(){
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast holds because ImageClick is only attached to MyImageView cells; GetInfo
				// returns the goods that SetGoodsInfo last bound.
				MyImageView MIV=(MyImageView)v;

				GetGoodsInfo(MIV.GetInfo().id);
			}
		};
	}

	/**
	 * Full-screen photo pager: converts the image list to URLs and pages through them, and a tap
	 * on any photo returns to the detail view.
	 */
	private class GoodsImagesView{
		private Activity APP=null;

		private View goods_image_view=null;
		private int position=0;
		public View View()
		{
			return goods_image_view;
		}
		private HackyViewPager hViewPager;
		public GoodsImagesView(Activity app)
		{
			APP=app;
			goods_image_view=APP.getLayoutInflater().inflate(R.layout.goods_photo_show, null);
			hViewPager = (HackyViewPager) goods_image_view.findViewById(R.id.hViewPager);
		}

		private ArrayList<String> mDatas = new ArrayList<String>();
		/**
		 * Replaces the stored URLs on every call and sets a new adapter; the current item is set
		 * after the adapter, since ViewPager needs its page count to place it.
		 */
		public View SetImageList(ArrayList<ImageInfo> msg,int position)
		{
			this.position=position;
			mDatas.clear();
			for(ImageInfo ii:msg)
			{
				mDatas.add(ii.GetImageUrl());
			}


			hViewPager.setAdapter(new ImageAdapter());
			hViewPager.setCurrentItem(position);
			return goods_image_view;
		}
		private class ImageAdapter extends PagerAdapter {

			@Override
			public int getCount() {
				// mDatas is created with the holder and never reassigned, so the count is simply
				// the number of URLs from the last SetImageList.
				return null == mDatas ? 0 : mDatas.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the PhotoView itself as the page key, so identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the PhotoView that instantiateItem added for this page.
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				PhotoView photoView = new PhotoView(container.getContext());
				photoView.setBackgroundColor(Color.WHITE);
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				String url = mDatas.get(position);
				// An empty or null URL leaves that page as a blank white PhotoView.
				if (!TextUtils.isEmpty(url)) {
					Glide.with(StaggeredGridActivity.this).load(url).into(photoView);
				}
				photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
					@Override
					public void onViewTap(View view, float x, float y) {
						// A new return listener is built and invoked directly on each tap,
						// switching back to the detail view.
						ReturnGoodsView().onClick(view);
					}
				});
				return photoView;
			}
		}
	}

	/**
	 * Video screen: wraps one standard player view that is set up with a URL and started by
	 * SetPlayerUrl.
	 */
	private class GoodsJCVideoPlayer{
		private Activity APP=null;

		private View goods_Video_view=null;
		private JCVideoPlayerStandard jcVideoPlayerStandard=null;
		public View View()
		{
			return goods_Video_view;
		}


		public GoodsJCVideoPlayer(Activity app)
		{
			APP=app;
			goods_Video_view=APP.getLayoutInflater().inflate(R.layout.goods_videoplayer_jc, null);
			jcVideoPlayerStandard = (JCVideoPlayerStandard) goods_Video_view.findViewById(R.id.player_video_jc);
			// A click that reaches the player view itself returns to the detail screen.
			jcVideoPlayerStandard.setOnClickListener(ReturnGoodsView());
		}

		public View SetPlayerUrl(String url,String playerTitle,Bitmap bmp){

			boolean isSetUp;

			// The boolean from setUp gates playback: when it is false, the view is returned
			// without a thumbnail or a start.
			isSetUp = jcVideoPlayerStandard.setUp(url
					, 1
					, playerTitle);

			if (isSetUp) {
				if(bmp!=null){
					// The bitmap is optional; with null, the player keeps its own thumbnail image.
					jcVideoPlayerStandard.thumbImageView.setImageBitmap(bmp);
				}
				// Starts playback right away, so showing this screen begins the video without a
				// further tap.
				jcVideoPlayerStandard.startPlayLogic();
			}

			return goods_Video_view;
		}

	}



	/**
	 * A second grid adapter that binds goods summaries to goods_imagelist_item cells like
	 * GoodsAdapter and opens details through ImageClick; on a recycled row it rebinds only the
	 * image view.
	 */
	private class ImageGridAdapter extends BaseAdapter {
		private static final String TAG = "ImageGridAdapter";
		private static final boolean DEBUG = true;

		private LayoutInflater mLayoutInflater;

		public ImageGridAdapter(Context context) {

		}
		private ArrayList<GoodsSimpleInfo> mImageList = new ArrayList<GoodsSimpleInfo>();
		public void replaceAll(ArrayList<GoodsSimpleInfo> list) {
			mImageList.addAll(list);
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return mImageList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.i( TAG,"position = " + position);
			MyImageView MIV=null;
			GoodsSimpleInfo gsi=mImageList.get(position);
			if(convertView==null){
				convertView = mLayoutInflater.inflate(R.layout.goods_imagelist_item,null);
				MIV=(MyImageView)convertView.findViewById(R.id.My_ImageView);
				ImageView YSJ_ImageView = (ImageView)convertView.findViewById(R.id.YSJ_ImageView);
				TextView ZJ_textView=(TextView)convertView.findViewById(R.id.ZJ_textView);
				TextView YSJ_textView=(TextView)convertView.findViewById(R.id.YSJ_textView);
				ZJ_textView.setText(gsi.title);
				YSJ_textView.setText(""+gsi.price);
				MIV.SetGoodsInfo(gsi);
				MIV.setOnClickListener(ImageClick());
				convertView.setTag(MIV);
			}
			else {
				MIV=(MyImageView)convertView.getTag();
				MIV.SetGoodsInfo(gsi);
			}


			return convertView;
		}
	}

}
