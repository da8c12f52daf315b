/*
 * Lists the saved alarms through AlarmListAdapter, with one button that adds an alarm and one that
 * asks to delete them all, a tap that opens the hensyuu screen for a row and a long press that
 * asks to delete that row. Each add or delete changes the adapter's list, refreshes the view and
 * then saves the list. The static item_number carries the tapped position to the adapter's
 * SetAlarmON, which onRestart runs after reloading the list.
 */
package com.eltavel.alarmclockll2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.eltavel.alarmclockll2.setup.hensyuu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AlarmClockActivity extends Activity implements View.OnClickListener,
										AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	AlarmListAdapter adapter;
	ListView lv;
	/**
	 * Java starts this at 0, so a restart before any tap re-checks row 0; after each restart it is
	 * -1.
	 */
	public static int item_number;
	 
	@Override
	    	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.alarmlistll);
	        
	        Button start=(Button)findViewById(R.id.addbtn);
	        start.setOnClickListener(this);
	        
	        Button delete=(Button)findViewById(R.id.buttonadapter);
	        delete.setOnClickListener(this);
	        
	        lv=(ListView)findViewById(R.id.alarmlistView5);
	        // The adapter loads the stored list in its constructor, so saved alarms show at once.
	        adapter = new AlarmListAdapter(this);
	        lv.setAdapter(adapter);
	        lv.setOnItemClickListener(this);
	        lv.setOnItemLongClickListener(this);
	        
	        final AdView mAdView5 = (AdView) findViewById(R.id.nend5);
	        AdRequest adRequest5 = new AdRequest.Builder().build();
	        mAdView5.loadAd(adRequest5);
	        	        
	   }
    		
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
      	case R.id.addbtn:
      		AddItem();
      		break;
      	case R.id.buttonadapter:
      		DeleteAllItem();
      		break;
		}
	}
	/**
	 * The list is changed, the view refreshed, then saved, so storage matches what is shown.
	 */
	private void AddItem(){
		adapter.AddList();
		adapter.notifyDataSetChanged();
		adapter.Save();
	}
	private void DeleteAllItem(){
		// DeleteListAll only opens a confirm dialog, so the list is still unchanged when the next
		// two lines run; the dialog's button clears and saves it.
		adapter.DeleteListAll();//alert draw
		adapter.notifyDataSetChanged();
		adapter.Save();
	}
	private void  DeleteItem(int i){
		adapter.DeleteList(i);
		adapter.notifyDataSetChanged();
		adapter.Save();
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		item_number = position;
		// Saves before the edit screen starts; onRestart later reloads the list from storage.
		adapter.Save();
		Intent intent = new Intent(this, hensyuu.class);
        startActivity(intent);
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press so onItemClick does not also fire.
		Alart(position);
	return true;
	}
	private void Alart(final int x){
		AlertDialog.Builder alert=new AlertDialog.Builder(AlarmClockActivity.this);
       	
       	alert.setTitle(getResources().getString(R.string.deletealarm));
       	alert.setIcon(android.R.drawable.ic_menu_delete);
       	// The positive button only closes the dialog; the negative "OK" button deletes the row
       	// captured in x.
       	alert.setPositiveButton(getResources().getString(R.string.cancel),null);
       	alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
       		@Override
       		public void onClick(DialogInterface dialog, int which) {
       			DeleteItem(x);
       		}
       	});
       	alert.show();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads on return and acts only when the list is non-empty. SetAlarmON indexes the list
		// by item_number, so it must not run on an empty list. The row is re-checked once, after
		// its edit; later returns re-check none.
		if(adapter.Load()==0){
			adapter.notifyDataSetChanged();
			adapter.SetAlarmON();
		}
		item_number = -1;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
	
	
}
