/*
 * Saves and loads single objects with Java serialization. Objects go either to a given File or, by
 * name, to the app's private files area through the Context. The readers return null instead of
 * throwing on a missing file or any failure. store reports failure as false, while
 * witeObjectToFile only prints it.
 */
package com.fendario.android.lib.common.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

public class FileSerializerUtil {
   
   /**
    * Returns null for a null or missing file and for any read or deserialization error; the
    * deserialization time is logged.
    */
   public static Object get(File file) {
      Object object = null;
      try {
         if (file != null && file.exists() == true) {
           FileInputStream fis = null;
           BufferedInputStream in = null;
           ObjectInputStream is = null;
           try {
              fis = new FileInputStream(file);
              in = new BufferedInputStream(fis, 8192);
              long startTime = Calendar.getInstance().getTimeInMillis();
              is = new ObjectInputStream(in);
              object = is.readObject();
              Log.i("Deserialization", "File to Object time= " + (Calendar.getInstance().getTimeInMillis() - startTime) +"ms");
           }finally {
              if (in != null)
                 in.close();
              if (fis != null)
                 fis.close();
              if (is != null)
                 is.close();
           }
        }
      } catch(Exception exception) {
         exception.printStackTrace();
         return null;
      }
      
      return object;
   }
   
   // convert from object to byte array
   public static byte[] getBytes(Object object) throws IOException {
      // Throws NotSerializableException, an IOException, if any object in the graph does not
      // implement Serializable.
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bos);   
      out.writeObject(object);
      out.flush();
      out.close();
      bos.close();
      
      // toByteArray still works after close, since closing a ByteArrayOutputStream has no effect.
      return bos.toByteArray();
   }
   
   
   /**
    * Looks the name up in the app's private files directory. A missing file gives null silently.
    * Other failures are printed and also give null, since object is only set when readObject
    * succeeds.
    */
   public static Object readObjectFromFile(Context context, String filePath)
   {
       Object object = null;
       ObjectInputStream objectInputStream = null;
       FileInputStream fis = null;
       try
       {
           fis = context.openFileInput(filePath);
           objectInputStream = new ObjectInputStream(fis);
           object = objectInputStream.readObject();
           return object;
       }
       catch(FileNotFoundException e)
       {
           return null;
       }
       catch(Exception e)
       {
           e.printStackTrace();
           return object;
       }
       finally
       {
           // Closing the object stream also closes fis, so fis is closed directly only when the
           // object stream was never built; close errors are ignored.
           if(objectInputStream == null && fis != null)
               try
               {
                   fis.close();
               }
               catch(Exception e) { }
           if(objectInputStream != null)
               try
               {
                   objectInputStream.close();
               }
               catch(Exception e) { }
           
       }
   }

    /**
     * The object is serialized before the file is opened. A serialization failure therefore leaves
     * the file untouched and returns false.
     */
    public static boolean store(File file, Object object){
	     try{       
	         byte[] bytes = getBytes(object);
	         BufferedOutputStream  out = new BufferedOutputStream(new FileOutputStream(file));
	         FileOutputStream fos = new FileOutputStream(file);
	         
	         out.write(bytes);
	         
	         if (fos != null){
	        	 fos.close();
	         }

	         if (out != null){
	        	 out.close();
	         } 
	     } catch(Exception exception){
	    	 exception.printStackTrace();
	         return false;
	     }
	     return true;
    }
   
   /**
    * Failures are printed but not reported, so the caller cannot tell whether the write succeeded.
    */
   public static void witeObjectToFile(Context context, Object object, String path) {
      ObjectOutputStream objectOutputStream = null;
      FileOutputStream fos = null;
      try {
         // MODE_PRIVATE replaces any existing file of that name and keeps it private to the app.
         fos = context.openFileOutput(path, Context.MODE_PRIVATE);
         objectOutputStream = new ObjectOutputStream(fos);
         objectOutputStream.writeObject(object);
         fos.getFD().sync();
      } catch(Exception e) {
         e.printStackTrace();
      } finally {
         if(objectOutputStream == null && fos != null)
            try {
               fos.close();
            }
         catch(Exception e) { }
         // Closing the object stream also closes fos; fos is closed on its own only when the
         // object stream was never created.
         if(objectOutputStream != null)
            try {
               objectOutputStream.close();
            } 
         catch(Exception e) { }
      }
   }
   
}
