/*
 * Shows a paged list of trade leads filtered by type, with a slide-out type menu. create wires
 * pull-to-refresh and the paging list so that each page request calls dataLoad, which sends a
 * GetTreadLeadByType query built from typeid and mPage; disposeMessage then appends the returned
 * rows. Touching the choose icon feeds a gesture detector that drags the left layout by changing
 * its left margin between -MAX_WIDTH and 0, and AsynMove animates the rest of the slide. Picking a
 * menu row, or receiving message 0, sets typeid and reloads the list.
 */
package com.daltetia.Portal.originapp1;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.F;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp1.Json.JsonBusinessList;
import com.daltetia.Portal.originapp1.adapter.BusinessListAdapter;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.widget.FootLoadingShow;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class HomeBusiness1Activity extends MActivity  implements View.OnTouchListener,GestureDetector.OnGestureListener{
    LinearLayout left,right;
      ListView lv_set;
      ImageView choose,back;
/**手势交互判定**/
      private GestureDetector mGestureDetector;
      /**
       * Distance summed over every onScroll call since the last onDown.
       */
      private float mScrollX;
      private int window_width;
      String mhid="";
      String typeid="0";
      String method="";
      TextView title;
//一次移动的速度
private static final int SPEED = 30;
/**
 * Guards the one-time measuring in getMAX_WIDTH, whose pre-draw listener runs before every frame.
 */
private boolean hasMeasured = false;
/**
 * Width of the right layout, read on the first pre-draw. Until then it is 0, so AsynMove computes
 * zero steps and nothing slides.
 */
private int MAX_WIDTH = 0;
private boolean isScrolling = false;
private String TAG="jj";
private String data[]= {"全部","供应","求购"};
private String []feileiids=null;
     PullReloadView prv;
@Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.homebusiness1);
        setId("HomeBusiness1Activity");
        initview();
        prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mlistview.reload();
            }
        });

        // The list passes the page it wants; storing it in mPage before dataLoad makes the
        // request's pageindex follow the list's paging.
        mlistview.setLoadData(new PageListView.PageRun() {

            @Override
            public void run(int page) {
                mPage = page;
                dataLoad(new int[]{1});
            }
        });
        mlistview.setLoadView(new FootLoadingShow(this));
        mlistview.start(1);

    }
     private PageListView mlistview;
private int mPage = 1;
/**
 * Sent as the page size, while disposeMessage separately treats fewer than 10 rows as the last
 * page, so the two values must change together.
 */
String pagesize="10";
/**
 * 初始化
 */
public void initview()
	{
    title=(TextView)this.findViewById(R.id.title);
     prv = (PullReloadView) this.findViewById(R.defaults.pullReloadView);
     mlistview = (PageListView) this.findViewById(R.defaults.list);

	back=(ImageView)this.findViewById(R.id.back);
	choose=(ImageView)this.findViewById(R.id.choose);
	left=(LinearLayout)this.findViewById(R.id.layout_left);
	right=(LinearLayout)this.findViewById(R.id.layout_right);
	lv_set=(ListView)this.findViewById(R.id.lv_set);
	//菜单初始化 按照顺序
	ArrayAdapter<String>adapter=new ArrayAdapter<String>(this, R.layout.item, R.id.tv_item, data);
	lv_set.setAdapter(adapter);
	//返回
	back.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			HomeBusiness1Activity.this.finish();
		}
	});
	//具体供求的选择
	lv_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A positive step slides the panel back toward margin 0 while the filter changes.
			new AsynMove().execute(SPEED);
			title.setText(data[position]);
			// The first menu entry sends "0" as the type; every other entry sends its own label
			// text.
			if (data[position].equals("全部")) {
				typeid="0";
			}else {
				typeid=data[position];
			}
			mlistview.reload();

		}
	});
	//手势
	choose.setOnTouchListener(this);
	 // Long press is off, so a held finger is not reported as a separate gesture.
	 mGestureDetector = new GestureDetector(this);
	    mGestureDetector.setIsLongpressEnabled(false);

	    getMAX_WIDTH();


	}

@Override
public void disposeMsg(int what, Object msg) {
    super.disposeMsg(what, msg);
    // Message 0 carries a type label and applies the same label-to-typeid rule as the menu, then
    // reloads from the first page.
    if (what==0){
        title.setText((String)msg);
    	F.title3=(String)msg;
        if (((String)msg).equals("全部")) {
			typeid="0";
		}else {
			typeid=(String)msg;
		}
        mlistview.reload();
    }
}

@Override
public void dataLoad(int[] types) {
    switch (types[0]) {
    case 1:
    	  // The query is tagged GetTreadLeadByType, the name disposeMessage matches against to
    	  // recognise the reply.
    	  loadData(new Updateone[]{
                  new Updateone2json("GetTreadLeadByType", new String[][]{
                  {"UType","TreadLead"},{"MHID",Constant.MHID},{"Method","GetTreadLeadByType"},
                  { "TypeName", typeid },{ "pagesize", pagesize },{ "pageindex", ""+mPage }
                    
              }
                  )
          });
          break;
    }
}





@Override
public void disposeMessage(Son son) throws Exception {
	   // A null build is skipped, but refreshComplete below still runs so the pull indicator
	   // always stops.
	   if (son.build!=null){
	        if (son.mgetmethod.equals("GetTreadLeadByType")) {
				JsonBusinessList list = (JsonBusinessList)son.build;
			       if (list.newslist.size()>0) {
			    	   BusinessListAdapter adapter = new BusinessListAdapter(HomeBusiness1Activity.this, list.newslist);
				       mlistview.addData(adapter);
			       }
			       // A reply with fewer than 10 rows, including an empty one, stops further page
			       // requests.
			       if (list.newslist.size()<10) {
			        mlistview.endPage();
			       }
			}
	     }
	        prv.refreshComplete();
}

/**得到展开的宽度*/
void getMAX_WIDTH()
{
    ViewTreeObserver vto = left.getViewTreeObserver(); 
    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
     public boolean onPreDraw() { 
      if (!hasMeasured) { 
       //获取屏幕的宽度
      
       window_width = HomeBusiness1Activity.this.getWindowManager().getDefaultDisplay().getWidth();
       // The left layout is widened to the full screen width before the right layout's width is
       // read.
       RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) left.getLayoutParams();  
       layoutParams.width=window_width;  
       left.setLayoutParams(layoutParams); 
         //获取组件的宽度 
   	   MAX_WIDTH=right.getWidth();

   	   Log.v(TAG, "MAX_WIDTH="+MAX_WIDTH+"width="+window_width);
         hasMeasured = true; 
       } 
       // Returning true lets the frame draw; the listener stays registered, and hasMeasured keeps
       // its work to one run.
       return true; 
      } 

     }); 

}
 class AsynMove extends AsyncTask<Integer, Integer, Void>{

	@Override
	protected Void doInBackground(Integer... params) {
	int times;
		//移动次数向上取整
		if (MAX_WIDTH%Math.abs(params[0])==0) {
			times=MAX_WIDTH/Math.abs(params[0]);
		}else {
			times=MAX_WIDTH/Math.abs(params[0])+1;
		}
		for(int i=0;i<times;i++)
		{
			// Each step is handed to onProgressUpdate, which runs on the UI thread, where the
			// layout may be changed.
			publishProgress(params[0]);
			try{
				// The pause in milliseconds equals the step size, so SPEED 30 gives 30 ms per
				// step.
				Thread.sleep(Math.abs(params[0]));
				}
				catch(InterruptedException e)
				{
				 e.printStackTrace();
				 }
			
			  
		}
		return null;
	}
	@Override
	protected void onProgressUpdate(Integer...values)
	{
	RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) left.getLayoutParams();
	 if(values[0]>0)
	 {
		 // Positive steps move toward 0 and stop there; negative steps stop at -MAX_WIDTH.
		 params.leftMargin=Math.min(params.leftMargin+values[0], 0);
		 Log.v(TAG, "\ufffd\u01b6\ufffd\ufffd\ufffd"+params.rightMargin);
	 }else {//负数
			 params.leftMargin=Math.max(params.leftMargin+values[0], -MAX_WIDTH);
			 Log.v(TAG, "\ufffd\u01b6\ufffd\ufffd\ufffd"+params.rightMargin);	
	     
	}
	 left.setLayoutParams(params);
	}
}
	 

@Override
public boolean onTouch(View v, MotionEvent event) {
	//触摸屏幕的时候，只在手指抬起时判断位置，自动展开或关闭侧边栏
	if(MotionEvent.ACTION_UP==event.getAction()&&isScrolling)
	{
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) left.getLayoutParams();
		// On finger lift after a drag, a margin past half the screen width finishes sliding left,
		// and anything else slides back to 0. The threshold uses window_width, while the clamp
		// uses MAX_WIDTH.
		if(params.leftMargin<-window_width/2)
		{
		   new AsynMove().execute(-SPEED);//向左滚动
		}else
		{
			new AsynMove().execute(SPEED);//向右滚动关闭
		}
	}
	// Every event, including the lift handled above, is still passed to the gesture detector.
	return mGestureDetector.onTouchEvent(event);
}
@Override
public boolean onDown(MotionEvent e) {
	// Returning true lets the detector keep tracking this gesture so that scroll and tap callbacks
	// follow.
	mScrollX=0;
	isScrolling=false;
	return true;
}
@Override
public void onLongPress(MotionEvent e) {
	
	
}
@Override
public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
		float velocityY) {
	
	return false;
}
@Override
public void onShowPress(MotionEvent e) {
	
	
}
@Override
public boolean onSingleTapUp(MotionEvent e) {
	// At margin 0 a tap slides the panel left; at any negative margin it slides back.
	RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) left.getLayoutParams();
	  //如果完全没有显示则向左滚动
    if(params.leftMargin>=0)
    {
        new AsynMove().execute(-SPEED);//向左滚动
    }else
    {//如果完全展开
        new AsynMove().execute(SPEED);//向右滚动关闭
    }
	return true;
}
@Override
public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
		float distanceY) {
	 // isScrolling tells onTouch to snap the panel on lift, unless a bound reached below clears
	 // it.
	 isScrolling=true;
	 mScrollX+=distanceX;
	 RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) left.getLayoutParams();
	  //把累计的滑动距离从layout的左边距中减去，就能实现其滚动效果，跟着手指移动
	 params.leftMargin=(int)(params.leftMargin-mScrollX);
	 //如果整个view完全显示了或完全隐藏了，则判定用户没有进行滑动
	 if(params.leftMargin>=0)
	 {
		 // Reaching either bound counts as no drag, so the lift in onTouch starts no animation.
		 isScrolling=false;
		 params.leftMargin=0;
	 }else if(params.leftMargin<=-MAX_WIDTH)
	 {
		 isScrolling=false;
		 params.leftMargin=-MAX_WIDTH;
	 }
	 left.setLayoutParams(params);
	// Returning false leaves the event unconsumed by the scroll callback.
	return false;
}

}
