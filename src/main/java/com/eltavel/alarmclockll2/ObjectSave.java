/*
 * Persists the alarm list and the single snoozed alarm as Java-serialized objects in the app's
 * private files. Load returns the string marker "[]" when a file is absent or unreadable. The
 * typed loaders turn that marker into an empty ArrayList or a new TimeData, so their callers
 * always get an object.
 */
package com.eltavel.alarmclockll2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class ObjectSave {


	public static final String TimeDataFile = "timedata.dat";
	public static final String SnoozeAlarmFile = "Snooze.dat";

    /**
     * Writes a temporary file and renames it over the old one, so a failed write (storage full)
     * keeps the last saved file. I/O errors are otherwise ignored, so callers cannot tell whether
     * the file was written.
     */
    private static void Save(String sFileName, Context con, Object obj)
    {
        try (FileOutputStream outStream = con.openFileOutput(sFileName + ".tmp", Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(outStream))
        {
            oos.writeObject(obj);
            oos.flush();

        }
        catch(FileNotFoundException e) { return; }
        catch(IOException e) { return; }
        // The temporary file is closed by the try-with-resources block before this rename replaces
        // the real file.
        con.getFileStreamPath(sFileName + ".tmp").renameTo(con.getFileStreamPath(sFileName));
    }

    /**
     * Returns the string "[]" as a marker when the file does not exist or cannot be read.
     */
    private static Object Load(String sFileName, Context con)
    {
    	Object obj = "[]";

    	if(FileCheck(con, sFileName)){

            try (FileInputStream inStream = con.openFileInput(sFileName);
                 ObjectInputStream ois = new ObjectInputStream(inStream))
            {
                obj = ois.readObject();
            }
            catch(FileNotFoundException | StreamCorruptedException e) {}
            catch(IOException | ClassNotFoundException e) {}
    	}else{
    		obj = "[]";
    	}

        return obj;

    }

    public static void SaveAlarmList(Context con, List<TimeData> list){

    	Save(TimeDataFile, con, list);
    }

    public static void SaveSnooze(Context con, TimeData time){

    	Save(SnoozeAlarmFile, con, time);
    }


    @SuppressWarnings("unchecked")
	public static List<TimeData> LoadTimeDataList(Context context){

    	List<TimeData> time;

   		 Object obj = Load(TimeDataFile, context);
   		// The reference comparison matches the literal that Load returns, because identical string
   		// literals are the same interned object.
   		if(obj == "[]"){
   			time = new ArrayList<>();
   		}else{

   			// The cast is unchecked, so the element types are only checked when items are read as
   			// TimeData.
   			time = (List<TimeData>) obj;
   		}

    	return time;
    }

    public static TimeData LoadSnoozeTime(Context context){
    	TimeData time;

   		 Object obj = Load(SnoozeAlarmFile, context);
   		if(obj == "[]"){
   			time = new TimeData();
   		}else{
   			// The cast throws ClassCastException if the file holds a different type.
   			time = (TimeData) obj;
   		}
    	return time;
    }

	public static boolean FileCheck(Context context,String filename) {
		// getFileStreamPath resolves the name inside the app's private files directory, the same
		// place openFileOutput writes.
		File file = context.getFileStreamPath(filename);
		boolean flag = file.exists();
		return flag;
	}

	public static void DeleteFile(Context context,String filename) {
		// deleteFile returns false for a missing file. The result is ignored, so deleting an
		// absent file does nothing.
		context.deleteFile(filename);
	}
}
