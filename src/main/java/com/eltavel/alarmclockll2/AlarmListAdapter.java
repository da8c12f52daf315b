/*
 * Holds the alarm list read through ObjectSave and draws each TimeData as a row with name, time,
 * day summary and an on/off checkbox. Ticking the box checks that music is chosen and that no
 * other enabled alarm clashes, then schedules or cancels the alarm through Schedule and saves the
 * list. AddList picks the lowest free name number and intent name, while single and full deletes
 * cancel schedules before removing entries. Load swaps in a new list, so callers refresh the view
 * afterwards; SetAlarmON re-checks the row named by the activity's item_number.
 */
package com.eltavel.alarmclockll2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;

public class AlarmListAdapter extends BaseAdapter{
	private Context context;
	private List<TimeData> list;
	public AlarmListAdapter(Context con){
		context = con;
		// Sets list before the adapter is used, so getCount works from the start.
		Load();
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
		// The id is the position, so ids shift when a row is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TimeData listdata = (TimeData)getItem(position);
		ViewHolder holder;
		// A recycled row keeps its ViewHolder in the tag, so the child views are looked up once
		// per inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapterabsll, null);
			holder = new ViewHolder();
			holder.alarmname = (TextView) convertView.findViewById(R.id.alarmname);
			holder.alarmdata = (TextView) convertView.findViewById(R.id.weekdata);
			holder.alarmtime = (TextView) convertView.findViewById(R.id.timeview2);
			holder.onflag = (CheckBox) convertView.findViewById(R.id.alarmflag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.alarmname.setText(listdata.GetName());
		// Hours are not padded but minutes are: H=7, M=5 gives "7:05".
		String time = String.format("%d:%02d", listdata.GetH(),listdata.GetM());
		holder.alarmtime.setText(time);
		holder.onflag.setChecked(listdata.GetFlag());
		String week = "";
		String dat[]={
				context.getResources().getString(R.string.sun),
        		context.getResources().getString(R.string.mon),
        		context.getResources().getString(R.string.tue), 
        		context.getResources().getString(R.string.wed), 
        		context.getResources().getString(R.string.thu), 
        		context.getResources().getString(R.string.fri), 
        		context.getResources().getString(R.string.sat)
        		};
		
		int num=0;
		// Joins the short names of the selected days, Sunday first, with the Dot string; for
		// Monday and Wednesday this gives mon, Dot, wed.
		for(int i=0;i<7;i++){
			if(listdata.GetWeek(i)==1){
				if(week.length()!=0)
					week+=context.getResources().getString(R.string.Dot);
				week = week+dat[i];
				num++;
			}
		}
		// week is only reassigned when a day is appended, so with no day it still holds the
		// initial literal and shows Never; all seven days show everyday instead.
		if(week=="")
			week = context.getResources().getString(R.string.Never);
		else if(num==7)
			week = context.getResources().getString(R.string.everyday);
		holder.alarmdata.setText(week);
		
		// A new listener is set on each bind so it captures this row's position.
		holder.onflag.setOnClickListener(new View.OnClickListener() {
			String str = new String();
			@Override
			public void onClick(View v) {
				CheckBox cb =(CheckBox) v.findViewById(R.id.alarmflag);
				str = CheckOnajiTime(position);
				// A missing music path is checked before clashes; in both rejections the box is
				// set back off and the stored flag and schedule stay as they were.
				if(list.get(position).GetMusicPath().size()==0){
					Alart(
							context.getResources().getString(R.string.SelectmusicNo),
							context.getResources().getString(R.string.selectfromsettings));
					cb.setChecked(false);
				}else if(str!=""){
					Alart(
							context.getResources().getString(R.string.timesamenext),
							str);
					 cb.setChecked(false);
				}else{
					
					// The stored flag follows the box's new state.
					list.get(position).SetFlag(cb.isChecked());
					if(cb.isChecked()){
						Calendar cal = SchedulePro.ScheduleCheck(list.get(position));
						Schedule.SetScheduleService(cal, list.get(position).GetIntentName(), ScheduleService.class);	
						// Stores the next firing time in millis so ShowTimeLeft can find the
						// earliest one among enabled alarms.
						list.get(position).SetMilTime(cal.getTimeInMillis());
						ShowTimeLeft();
					}else
						Schedule.CancelScheduleService(list.get(position).GetIntentName(), ScheduleService.class);
					// Saved whether the alarm was turned on or off.
					ObjectSave.SaveAlarmList(context,list);
				}
			}
		});
		return convertView;
	}
	/**
	 * Finds the smallest i with no alarm named "Alarm(i)": with Alarm(0) and Alarm(2) present it
	 * picks Alarm(1). The intent name is then the smallest unused decimal string, checked after
	 * the new entry is already in the list.
	 */
	public void AddList() {
	int i = 0;
	String str = "not";
	while (str == "not") {
		if(CheckAlarmName("Alarm("+i+")"))
			str = i + "";
		else
			i++;
		}
	list.add(new TimeData());
	list.get(list.size() - 1).SetName("Alarm("+i+")");
	i = 0;
	str = "not";
	while (str == "not") {
		if (CheckIntent(i + ""))
			str = i + "";
		else
		i++;
	}
	list.get(list.size() - 1).SetIntentName(str);
	}
		
	/**
	 * True means no alarm uses this intent name yet.
	 */
	private boolean CheckIntent(String str) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).GetIntentName().equals(str))
			return false;
		}
		return true;
	}
	private boolean CheckAlarmName(String str) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).GetName().equals(str))
			return false;
		}
		return true;
	}
	public void DeleteList(int i) {
		// The schedule is cancelled before removal, while the intent name can still be read; i
		// must be a valid index.
		Schedule.CancelScheduleService(list.get(i).GetIntentName(), ScheduleService.class);
		list.remove(i);
	}
	public void DeleteListAll(){
		Alart2();
	}
	public void Save(){
		ObjectSave.SaveAlarmList(context, list);
	}
	/**
	 * Re-checks only the row at item_number, or none when it is -1. If it is enabled and now
	 * clashes, it is turned off and its schedule cancelled; otherwise it is rescheduled. The list
	 * is saved in every case.
	 */
	public void SetAlarmON() {
		int i = AlarmClockActivity.item_number;
		String str = new String();
		if(i!=-1&&list.get(i).GetFlag()){
			str = CheckOnajiTime(i);
			if(str!=""){
				Alart(context.getResources().getString(R.string.timesamenext),str);
				list.get(i).SetFlag(false);
				Schedule.CancelScheduleService(list.get(i).GetIntentName(), ScheduleService.class);
			}else{
				Calendar cal = SchedulePro.ScheduleCheck(list.get(i));
				list.get(i).SetMilTime(cal.getTimeInMillis());
				Schedule.SetScheduleService(cal, list.get(i).GetIntentName(), ScheduleService.class);
			}
		}
		ObjectSave.SaveAlarmList(context, list);
	}
	/**
	 * Replaces list with a freshly loaded one; returns -1 when empty, 0 otherwise, and the
	 * activity acts only on 0.
	 */
	public int Load(){
		list = ObjectSave.LoadTimeDataList(context);
		if(list.size()==0)return -1;
		return 0;
	}
	private static class ViewHolder {
	TextView alarmname;
	TextView alarmdata;
	TextView alarmtime;
	CheckBox onflag;
	}
	/**
	 * Information only: the single button just closes the dialog.
	 */
	private void Alart(String name,String log) {
	AlertDialog.Builder alert = new AlertDialog.Builder(context);
	alert.setTitle(name);
	alert.setMessage(log);
	alert.setIcon(android.R.drawable.ic_dialog_alert);
	alert.setNegativeButton(context.getResources().getString(R.string.yes), null);
	alert.show();
	}
	private void Alart2(){
	AlertDialog.Builder alert=new AlertDialog.Builder(context);
       	
   	alert.setTitle(context.getResources().getString(R.string.deleteallalarm));
       	alert.setIcon(android.R.drawable.ic_dialog_alert);
       	alert.setPositiveButton(context.getResources().getString(R.string.no), null);
       	alert.setNegativeButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
       		@Override
       		public void onClick(DialogInterface dialog, int which) {
       			// Clearing happens only from the confirm button, after each schedule is cancelled.
       			for(int i=0;i<list.size();i++)
       				Schedule.CancelScheduleService(list.get(i).GetIntentName(), ScheduleService.class);
       			list.clear();
       			Save();
       			notifyDataSetChanged();
       		}
       	});
       	alert.show();
	}
	/**
	 * For row x, checks every other enabled alarm two ways: an equal computed next firing time
	 * marks that time's weekday, and for each weekday both alarms repeating on it at the same hour
	 * and minute marks it too. Returns the marked full day names joined by newlines, Sunday first,
	 * or "" when nothing clashes; two alarms both at 7:00 on Monday and Friday give the Monday and
	 * Friday names. Row x's own flag is not checked.
	 */
	private String CheckOnajiTime(int x){
		String you[] = {
			context.getResources().getString(R.string.sunday),
			context.getResources().getString(R.string.monday),
			context.getResources().getString(R.string.tuesday),
			context.getResources().getString(R.string.wednesday),
			context.getResources().getString(R.string.thursday),
			context.getResources().getString(R.string.friday),
			context.getResources().getString(R.string.saturday)};
		
		String s = "";
		String t = "";
		boolean flag[] = new boolean[7];
		for(int i=0;i<7;i++)flag[i]=false;
		Calendar cal2 = SchedulePro.ScheduleCheck(list.get(x));
		for(int i=0;i<list.size();i++){
			if(i!=x &&list.get(i).GetFlag()){
				Calendar cal1 = SchedulePro.ScheduleCheck(list.get(i));
				if(cal1.getTimeInMillis() == cal2.getTimeInMillis()){
					// DAY_OF_WEEK runs from 1 for Sunday to 7, so minus one indexes the
					// Sunday-first array.
					flag[cal1.get(Calendar.DAY_OF_WEEK)-1]=true;
				}
				for(int j=0;j<7;j++){
	           		if(list.get(i).GetFlag()&&(list.get(i).GetWeek(j)
	           			==list.get(x).GetWeek(j))&&(list.get(i).GetWeek(j)==1)&&
	           			(list.get(i).GetH()==list.get(x).GetH())&&
	           			(list.get(i).GetM()==list.get(x).GetM())){
	           			
	           			flag[j]=true;
	           			}
	           		}
       		}
		}
		for(int i=0;i<7;i++){
			if(flag[i]){
				if(t.length()!=0) t+="\n";
				t += you[i];
				
			}
		}
		s=t;
		return s;
	}
	/**
	 * Shows a toast with the time until the earliest stored firing time among enabled alarms; it
	 * runs just after the toggled row's time is stored.
	 */
	private void ShowTimeLeft(){
		
		Calendar cal = Calendar.getInstance();
		long hantei = Long.MAX_VALUE;
		
		for(int r=0;r<list.size();r++)
			if(list.get(r).GetFlag())
				if(hantei > list.get(r).GetMilTime())hantei=list.get(r).GetMilTime();
		// Splits the gap in seconds: 93784 gives d=1, h=2, m=3 and a=4.
		long a = (hantei - cal.getTimeInMillis())/1000;
		long d = a/60/60/24;
		long h = (a-d*24*60*60)/60/60;
		long m = (a-d*24*60*60-h*60*60)/60;
		a = a-d*24*60*60-h*60*60-m*60;
		// The day part is left out when under one day remains.
		if(d>0){
		Toast.makeText(context,context.getResources().getString(R.string.nextalarm) + d + context.getResources().getString(R.string.day) 
				+h + context.getResources().getString(R.string.alarmhours) 
				+ m + context.getResources().getString(R.string.alarmminutes)
				+ a + context.getResources().getString(R.string.second)
				, Toast.LENGTH_LONG).show();
		}else{
		Toast.makeText(context,context.getResources().getString(R.string.nextalarm) +h
				+ context.getResources().getString(R.string.alarmhours) 
				+m + context.getResources().getString(R.string.alarmminutes)
				+ a + context.getResources().getString(R.string.second)
				, Toast.LENGTH_LONG).show();
		}
	}
		
}
