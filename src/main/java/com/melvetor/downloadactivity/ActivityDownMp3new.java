/*
 * Shows lessons whose mp3 is or is not on storage, lets the user tick rows, and hands the ticked
 * lessons to DownServiceNew as one serialized list. Lesson rows live in the shared feed
 * mdownMp3_Feed1, which getFeedFromDb refills from the database and which the adapter mirrors as
 * list maps. The adapter logs each tick, and checkSelected replays that log into the feed before a
 * download starts. The service reports back through broadcasts caught by CommandReceiver: each
 * finished item updates the feed, the database, the counters and the points, and the end command
 * unlocks the controls. The points balance limits how many lessons may be picked and is charged
 * once for each successful download.
 */
package com.melvetor.downloadactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melvetor.downservice.DownServiceNew;
import com.melvetor.downservice.DownlaodList;
import com.melvetor.downservice.DownloadItem;
import com.melvetor.forlisa2.Business_Feed1;
import com.melvetor.forlisa2.Business_Item1;
import com.melvetor.forlisa2.ProjectUtils;
import com.melvetor.forlisa2.R;
import com.melvetor.forlisa2.dbAdapter.Business_DataBaseAdapter;
import com.melvetor.utils.FileUtilsNew;
import com.melvetor.utils.MessageBox;
import com.melvetor.utils.uConstants;

import java.util.ArrayList;
import java.util.Iterator;

import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsChangeNotify;
import net.youmi.android.offers.PointsManager;

public class ActivityDownMp3new extends Activity implements PointsChangeNotify  {  
	private CheckBox all_chbSelect ,chb_downstate;
	private Business_Feed1  mdownMp3_Feed1;
	private downMp3_Adapter1 mdownMp3_Adapter1 ;
	private ArrayList<Business_Item1> selectedList;
	private TextView tv_count,tv_points ; 
	private Button  download_btn,back_btn; 
	private ListView downlistView ;
	private CommandReceiver cmdReceive; 
	/**
	 * Select-all box: checking it ticks every lesson whose state is not downloaded (0) or failed
	 * (-1); unchecking it clears every tick.
	 */
	private CompoundButton.OnCheckedChangeListener AutoListener = new CompoundButton.OnCheckedChangeListener() {
	    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){          
		   	updateUiSelect(isChecked); 
	    }
	};
	private int allpoints = 0;
	/**
	 * Filter box: checked loads the rows for flag false, unchecked loads those for flag true.
	 * Either way updateUI builds a new adapter, so ticks logged in the old adapter are dropped.
	 */
	private CompoundButton.OnCheckedChangeListener chb_downstateListener = new  CompoundButton.OnCheckedChangeListener() {
	    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	      if(isChecked){
	    	  updateUI(false);
	      }else{
	    	  updateUI(true);
	      }
	    }
	  };
	 
	  /**
	   * Per-run counters that downloadMp3Select resets: one counts successes, the other counts
	   * items reported finished whatever their outcome.
	   */
	  private int downOKcount = 0 ; 
	  private int downlaodedCount = 0 ;
	  /**
	   * True from the start of a run until the end broadcast arrives; the back click checks it.
	   */
	  private boolean isDownloading =  false;
	  
	private View.OnClickListener mBackClick = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// While a run is active, shows a tip asking the user not to leave while mp3s download,
			// instead of finishing the activity.
			if(isDownloading)
			{
				new MessageBox(ActivityDownMp3new.this).showMessageTip("正在下载mp3，请不要退出。");
			}else
			{
				ActivityDownMp3new.this.finish();
			}
			 
		}
	};
	 
	private View.OnClickListener mDownloadClick = new View.OnClickListener(){ 
		public void onClick(View v) {
			// Proceeds only when at least one lesson is ticked and the balance covers all of them.
			if(checkSelected()){
				Log.d("ActivityDownMp3new", "选择成功，进入下载方法。。。");
				downloadMp3Select();
			}
		} 
	}; 
  
	private boolean update_text=false;
	
	final Handler mHandler = new Handler(); 
  
	private String currencyName="积分";
	 
	final Runnable mUpdateResults = new Runnable() {
		public void run() { 
			if (tv_points!=null) {
				 if(update_text)
				 {
					 displayPoints();
					 update_text = false;
				 }
			} 
		} 
	};
    
   /**
    * Marks every feed item with this bookID as failed (-1), so its row shows the failed text and
    * select-all picks it again.
    */
   private void UpdateFailStateOfFeed(int uuID ){
	   for(Business_Item1 tBI: mdownMp3_Feed1.getAllItems())
	   {
		   if(tBI.getBookID()==uuID){
			   tBI.setMp3Downstate(-1);
		   }
	   } 
   }
	
   private void UpdateSelectOfFeed(int uuID , int select){
	   for(Business_Item1 tBI: mdownMp3_Feed1.getAllItems())
	   {
		   if(tBI.getBookID()==uuID){
			   tBI.setSelectState(select);
		  
		   }
	   } 
   }
   /**
    * On success the item is also unticked, so the next checkSelected no longer counts it.
    */
   private void UpdateSuccessStateOfFeed(int uuID , int downstate){
	   for(Business_Item1 tBI: mdownMp3_Feed1.getAllItems())
	   {
		   if(tBI.getBookID()==uuID){
			   tBI.setMp3Downstate(downstate);
			   tBI.setSelectState(uConstants.SELECTSTATE_NONE);
		   }
	   } 
  }
	
	/**
	 * Builds selectedList and decides whether a download may start. The adapter's click log is
	 * replayed in order into the feed, so for repeated clicks on one lesson the last one wins:
	 * clicks [5 ticked, 5 unticked] leave lesson 5 unselected. Feed items ticked by select-all but
	 * never clicked keep their state, so selectedList can hold both kinds.
	 */
	private boolean checkSelected(){
		boolean result = true;
		 
		int tCount=0;
		selectedList.clear();
		for(selectItem tItem_Adapter : mdownMp3_Adapter1.getmSelectList()){			
			if(tItem_Adapter.isSelected()){
				UpdateSelectOfFeed(tItem_Adapter.getId(),uConstants.SELECTSTATE_SELECT);
			} else{
				UpdateSelectOfFeed(tItem_Adapter.getId(),uConstants.SELECTSTATE_NONE);
			} 
		}
		for(Business_Item1 tBit2: mdownMp3_Feed1.getAllItems())
		{  
			if(tBit2.getSelectState()==uConstants.SELECTSTATE_SELECT){
				tCount++;
				selectedList.add(tBit2);
			}
		}	
		selectedList.trimToSize();
		
		// When nothing is selected, a tip is shown and the result is false; the points check below
		// still runs.
		if (tCount==0) {
			new MessageBox(this).showMessageTip("请选择需要下载的单元。");
			result = false;
		} 
		
		// Each selected lesson costs POINTS_PER_TEXT, so 3 lessons need three times that amount. A
		// smaller balance opens a dialog offering the offers wall and returns false.
		int points=PointsManager.getInstance(this).queryPoints(); 
		int needpoints = tCount*uConstants.POINTS_PER_TEXT;
		if( points<needpoints)
		{  
			 
			 showMesageQuery("你选择了"+tCount+"个项目，需要："+needpoints+""+currencyName+"," +
			 		"您当前"+currencyName+"为："+points+"。\r\n "+ 
			 		"下载并安装精品软件，免费获取"+currencyName+"。马上获得"+currencyName+"吧！");
			 result = false;
		} 
		return result;
	} 
	/**
	 * Handles one item reported by the service. Success sets the feed state to 1, counts it,
	 * writes the reported state to the database and spends one lesson's points. Failure sets -1.
	 * Any other state only counts as finished. The list data is then rebuilt from the feed so the
	 * rows show the new states.
	 */
	private void dealDownItem(DownloadItem downItem){
		Log.d("dealDownItem",downItem.getDownstate()+"");
		if(uConstants.MSG_SUCCESS==downItem.getDownstate()){
			UpdateSuccessStateOfFeed(downItem.getUuid(),1);
			downOKcount++;
			 
			updateStateOfDb( downItem.getUuid() , downItem.getDownstate());
			 
			PointsManager.getInstance(this).spendPoints(uConstants.POINTS_PER_TEXT);
		}else if(uConstants.MSG_FAIL==downItem.getDownstate())
		{
			UpdateFailStateOfFeed(downItem.getUuid());
		}
		// Counted for every report, so it exceeds downOKcount when items fail.
		downlaodedCount++;
		displayPointsAndState();
		mdownMp3_Adapter1.setmData(mdownMp3_Feed1.getAllItemsForListView() );
		mdownMp3_Adapter1.notifyDataSetChanged();
	}
	
	private void displayPoints(){			
		tv_points.setText("剩余"+currencyName+"："+PointsManager.getInstance(this).queryPoints());
	}
	/**
	 * The status line shows the selected, finished and successful counts, for example 3 selected,
	 * 2 finished and 1 succeeded, followed by the balance.
	 */
	private void displayPointsAndState(){
		StringBuilder sb = new StringBuilder();
		sb.append("  选择:").append(selectedList.size()).append("  已下载:").append(String.valueOf(downlaodedCount)).append("  下载成功:").append(downOKcount);	
		tv_count.setText(sb.toString()); 
		tv_points.setText("剩余"+currencyName+"："+PointsManager.getInstance(this).queryPoints());
	}
	/**
	 * Locks the controls and starts DownServiceNew with one serialized list; the end broadcast
	 * unlocks them. Lessons whose file already exists at the mp3 folder plus the mp3 name are
	 * skipped, so the selected count in the status line can be larger than the number queued.
	 */
	private void downloadMp3Select(){
		isDownloading  = true;
		download_btn.setEnabled(false);
		all_chbSelect.setEnabled(false);
		back_btn.setEnabled(false);
		downOKcount = 0;
		downlaodedCount = 0;
		displayPointsAndState();
        DownlaodList downlaodList = new DownlaodList();
        ArrayList<DownloadItem> downItemList = new ArrayList<DownloadItem>(50);
        for(Business_Item1 tBi :selectedList){
        	String destFloder=ProjectUtils.getMp3SdPath();
        	String mp3name = tBi.getMp3Name();
    		if(tBi.getSelectState()==uConstants.SELECTSTATE_SELECT&&(!FileUtilsNew.isFileExist(destFloder.concat(mp3name))))
    		{ 
    			// The URL is a fixed base with the mp3 name appended, and the file is saved under
    			// the same name in the mp3 folder.
    			String Url = "http://downloads.example/AndroidEnglishSoft/english8000/".concat(mp3name);
  			   	DownloadItem downItem = new DownloadItem();
  			   	downItem.setDownstate(0);
  			   	downItem.setUuid(tBi.getBookID()) ;
        	   	Log.d("downloadMp3Select", "将要下载"+Url);
        	   	downItem.setDowntype(uConstants.DownType.DOWNTYPE_MP3);
        	   	downItem.setHttpurl(Url);
        	   	downItem.setSavePath(destFloder);
        	   	downItem.setFilename(mp3name);	 
        	   	downItemList.add(downItem);
           }    
        }
        downItemList.trimToSize();
        downlaodList.setDownloadItemList(downItemList); 
	    Intent intent = new Intent();
	    Bundle bundle = new Bundle();
	    bundle.putSerializable("DownlaodList", downlaodList);
	    intent.putExtras(bundle);
	    intent.setClass(this, DownServiceNew.class);
	    startService(intent); 
	    Log.d("downloadMp3Select", "startService");
	}
	
	/**
	 * Looks up the views and attaches the listeners. It must run after setContentView and before
	 * anything reads tv_points or the list.
	 */
	private void findview(){
		downlistView = (ListView) findViewById(R.id.down_list);
		download_btn = (Button) findViewById(R.id.download_btn);
		
		all_chbSelect = (CheckBox) findViewById(R.id.all_chbSelect);
		chb_downstate = (CheckBox) findViewById(R.id.chb_downstate);
		back_btn = (Button) findViewById(R.id.back_btn);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_points = (TextView) findViewById(R.id.tv_points);
		 
		all_chbSelect.setOnCheckedChangeListener(AutoListener);
		chb_downstate.setOnCheckedChangeListener(chb_downstateListener);
		download_btn.setOnClickListener(mDownloadClick);
		back_btn.setOnClickListener(mBackClick);
	} 
	/**
	 * Refills the shared feed from rows matching the download flag and returns it. With no rows,
	 * the feed is emptied.
	 */
	private Business_Feed1 getFeedFromDb(boolean isDownloaded){
		Business_Item1  downMp3_Item1 = null;
		ArrayList<Business_Item1> downMp3ItemList = new ArrayList<Business_Item1>(400);
		Business_DataBaseAdapter tDba = new Business_DataBaseAdapter(ActivityDownMp3new.this);
		tDba.open();
		    Cursor con = tDba.getDataFromDownstate(isDownloaded); 
			if(con==null||!con.moveToFirst()){
				if(con!=null)
					con.close();
				tDba.close();
				mdownMp3_Feed1.setItemlist(downMp3ItemList);
				return mdownMp3_Feed1;
			}else{
				do{					
					downMp3_Item1 = new Business_Item1();
					downMp3_Item1.setBookID(con.getInt(con.getColumnIndex("bookID"))); 
					downMp3_Item1.setTitle(con.getString(con.getColumnIndex("title"))); 
					downMp3_Item1.setTitleCN(con.getString(con.getColumnIndex("titleCN")));
					downMp3_Item1.setMp3Name(con.getString(con.getColumnIndex("audioname")));  
					String filename = downMp3_Item1.getMp3Name(); 
					String mp3SdPath =ProjectUtils.getMp3SdPath();
					// The downstate comes from storage, not from the database: the name goes
					// through fillMP3Name before the existence check, giving 1 when the file
					// exists and 0 otherwise.
					String fullName = FileUtilsNew.fillMP3Name(mp3SdPath.concat(filename));
				
					if(FileUtilsNew.isFileExist(fullName))
						downMp3_Item1.setMp3Downstate(1);
					else 
						downMp3_Item1.setMp3Downstate(0);
					downMp3_Item1.setMp3Size(con.getString(con.getColumnIndex("mp3Size")));
					// Every loaded item starts unticked, so a reload discards earlier selections.
					downMp3_Item1.setSelectState(uConstants.SELECTSTATE_NONE);
					downMp3ItemList.add(downMp3_Item1);
				}while(con.moveToNext());
				
			} 
			con.close();
			tDba.close(); 
			downMp3ItemList.trimToSize();
			mdownMp3_Feed1.setItemlist(downMp3ItemList); 
			return mdownMp3_Feed1;
	}
    /**
     * Yes opens the offers wall, where points can be earned; No only closes the dialog.
     */
    private void showMesageQuery(String message){
    	new AlertDialog.Builder(this) 
		.setTitle("提示")
		.setMessage(message)
		.setIcon(R.drawable.question24)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {
				// 打开积分墙
				OffersManager.getInstance(ActivityDownMp3new.this).showOffersWall();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {
				//点击“取消”后不做任何操作
				 
			}
		}).show();
    }
	/**
	 * Runs UpdateAllStateOK on every row first, then writes 0 for each feed lesson whose file
	 * exists at the mp3 folder plus its name. It walks the feed, so it needs updateUI to have run
	 * first.
	 */
	private void updateAllDownstate()	{
		updateAllStateOK(); 
		String mp3SdPath =ProjectUtils.getMp3SdPath();
		for(Business_Item1 tDMI : mdownMp3_Feed1.getAllItems()){
			String mp3name = tDMI.getMp3Name(); 
			if(FileUtilsNew.isFileExist(mp3SdPath.concat(mp3name)))
			   updateStateOfDb( tDMI.getBookID() , 0);
		} 
	}
	private void updateAllStateOK(){
		Business_DataBaseAdapter tDba = new Business_DataBaseAdapter(ActivityDownMp3new.this);
		tDba.open();
		tDba.UpdateAllStateOK(); 
		tDba.close();	
	}
	/**
	 * Writes nDownState to the row; 0 marks a downloaded lesson, 1 one not downloaded.
	 */
	private void updateStateOfDb(int nUuid , int nDownState ){
		Business_DataBaseAdapter tDba = new Business_DataBaseAdapter(ActivityDownMp3new.this);
		tDba.open();
		tDba.UpdateDownState(nUuid,nDownState); 
		tDba.close();	
	}
	/**
	 * Replaces both the feed contents and the adapter, so the new adapter's click log starts
	 * empty.
	 */
	private  void updateUI(boolean isDownloaded) {
		mdownMp3_Feed1 = getFeedFromDb(isDownloaded);
		mdownMp3_Adapter1 = new downMp3_Adapter1(this,mdownMp3_Feed1.getAllItemsForListView() );
		downlistView.setAdapter(mdownMp3_Adapter1);
	}
	
	/**
	 * Selecting ticks items with state 0 or -1 and unticks downloaded ones; deselecting unticks
	 * all. Only the feed changes, so any clicks still in the adapter's log override these states
	 * for their lessons in checkSelected.
	 */
	private void updateUiSelect(boolean isSelect ){ 
		for(Business_Item1 downMp3_Item : mdownMp3_Feed1.getAllItems()){ 
			if(isSelect){
				if(  downMp3_Item.getMp3Downstate()==0||(downMp3_Item.getMp3Downstate()==-1)){ 
					downMp3_Item.setSelectState(uConstants.SELECTSTATE_SELECT);
				} else{ 
					downMp3_Item.setSelectState(uConstants.SELECTSTATE_NONE);
				}
			}
			else{ 
				downMp3_Item.setSelectState(uConstants.SELECTSTATE_NONE); 
			}  		
		} 
		mdownMp3_Adapter1.setmData(mdownMp3_Feed1.getAllItemsForListView());
		mdownMp3_Adapter1.notifyDataSetChanged();
	}
	
	/**
	 * Order matters here. The feed and selectedList exist before any listener can fire, findview
	 * runs before displayPoints reads tv_points, and updateUI fills the feed before the sync walks
	 * it. The receiver is registered last.
	 */
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    mdownMp3_Feed1 = new Business_Feed1();
	    selectedList = new ArrayList<Business_Item1>(50);
	    setContentView(R.layout.download);
	 
	    PointsManager.getInstance(this).registerNotify(this);  
	    FileUtilsNew.createDir(ProjectUtils.getMp3SdPath());
		FileUtilsNew.createDir(ProjectUtils.getLrcSdPath());
	    findview();
	    displayPoints();
	    updateUI(true);
	    // Syncs the database with the files on storage, for every lesson the first list load holds.
	    updateAllDownstate();

	    cmdReceive = new CommandReceiver();
        IntentFilter filter = new IntentFilter();
	    filter.addAction("ACTION_DOWNLOAD");
	    // From API 33 on, a runtime receiver must state whether other apps may send to it; this
	    // one is not exported.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	    	registerReceiver(cmdReceive, filter, Context.RECEIVER_NOT_EXPORTED);
	    } else {
	    	registerReceiver(cmdReceive, filter);
	    }
	} 

	 
	/**
	 * Refreshes the balance each time the screen returns to the front, for example after the
	 * offers wall.
	 */
	@Override
	public void onResume () {
		displayPoints();
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Undoes both registrations made in onCreate.
		unregisterReceiver(cmdReceive);
		PointsManager.getInstance(this).unRegisterNotify(this);
	}
	
	
	/**
	 * PointsManager calls this when the balance changes, because onCreate registered the activity
	 * for notifications.
	 */
	@Override
	public void onPointBalanceChange(int pointsBalance) {
		Log.d("test", "积分账户余额已变动，当前余额为:" + pointsBalance);		
		displayPoints();
 
	}
	/**
	 * Dispatches on the "cmd" extra. One command arrives for each finished item and carries its
	 * DownloadItem; the other arrives once, when the run ends.
	 */
	class CommandReceiver extends BroadcastReceiver { 
		@Override
		public void onReceive(Context context, Intent intent) {
			String cmd = intent.getStringExtra("cmd");
			if (cmd.equals("COMMADN_DOWNLOAD")) {
				DownloadItem downItem = (DownloadItem) intent.getSerializableExtra(DownServiceNew.DOWNLOADITEM);
				dealDownItem(downItem);
			}
			if (cmd.equals("COMMADN_DOWNEND")) {
				// At the end of a run, unlocks the controls and empties the adapter's click log,
				// so the next checkSelected replays only new clicks; the feed's tick states stay
				// as they are.
				download_btn.setEnabled(true);
				back_btn.setEnabled(true);
				all_chbSelect.setEnabled(true);
				isDownloading = false;
				mdownMp3_Adapter1.clearList();
			}
		}
	}
 
	 
}
