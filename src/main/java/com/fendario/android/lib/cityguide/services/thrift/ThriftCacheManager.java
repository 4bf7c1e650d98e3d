/*
 * Caches Thrift objects in files named "DBCache_" plus a key inside the cache directory, stored
 * back to back in binary protocol form. A caller checks isReadFromCache, then reads with
 * readObjectFromFile or readObjectsFromFile or writes with writeObjectToFile, and calls close
 * afterwards. One input stream, one output stream and the last protocol are held in shared fields,
 * so opening a file replaces the earlier stream of that kind, and callers on several threads would
 * share them.
 */
package com.fendario.android.lib.cityguide.services.thrift;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TBase;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TIOStreamTransport;

public class ThriftCacheManager {

	/**
	 * Prefix of every cache file name, e.g. key "cg5_getHotels_0" becomes file
	 * "DBCache_cg5_getHotels_0".
	 */
	private static final String DB_CACHE_FILE = "DBCache";
	private BufferedOutputStream mBufferedOutputStream = null;
	private BufferedInputStream mBufferedInputStream = null;
	private TBinaryProtocol protocol = null;
	private String mCachePath;

	public ThriftCacheManager(String cachePath) {
		mCachePath = cachePath;
	}
	
	/**
	 * Each stream is closed separately, so an IOException on one is printed and the other is still
	 * closed.
	 */
	public void close() {
         // Close the streams; closing the output stream flushes data to disk.
		if(mBufferedInputStream != null) {
            try {
				mBufferedInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if(mBufferedOutputStream != null) {
	        try {
				mBufferedOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public TBinaryProtocol getFileInputProtocol(String fileName) {

		try {
			// Closing the previous stream first keeps at most one cache file open for reading.
			if(mBufferedInputStream != null) {
				mBufferedInputStream.close();
			}
			// The buffer is what lets hasNext use mark and reset.
			mBufferedInputStream = new BufferedInputStream(new FileInputStream(new File(fileName)), 2048);
			protocol = new TBinaryProtocol(new TIOStreamTransport(mBufferedInputStream));
            
		} catch(Exception e) {
			e.printStackTrace();
			// A missing or unreadable file yields null, which the read methods then hit inside
			// their own try blocks.
			protocol = null;
		}
		
		return protocol;
	}
	
	public TBinaryProtocol getFileOutputProtocol(String fileName) {

		try {
			if(mBufferedOutputStream != null) {
				mBufferedOutputStream.close();
			}
			mBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(new File(fileName)), 2048);
			protocol = new TBinaryProtocol(new TIOStreamTransport(mBufferedOutputStream));
            
		} catch(Exception e) {
			e.printStackTrace();
			protocol = null;
		}
		
		return protocol;
	}

	/**
	 * Needs an input stream opened by getFileInputProtocol first. mark and reset leave the peeked
	 * byte unread, so the next object read starts at it; only end of file returns false.
	 */
	public boolean hasNext() throws IOException {
		
		// Peek one byte to see whether another object follows.
		mBufferedInputStream.mark(1);		
		int readByte = mBufferedInputStream.read();
	    mBufferedInputStream.reset();
	    if(readByte != -1){
	    	return true;
	    }
	    return false;
	}
	
	public boolean isReadFromCache(String fileName) {
		try {
			// File existence alone decides a hit, so a file written from an empty list still
			// counts as cached.
			File file = new File(mCachePath, DB_CACHE_FILE + "_" + fileName);
			if (file.exists()) {
				System.out.println("Retreiving data from local file - " + file.getAbsolutePath());
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
    public void readObjectFromFile(@SuppressWarnings("rawtypes") TBase obj, String fileName) {

        try {
            // On failure the trace is printed and obj keeps whatever fields were read before it.
            obj.read(getFileInputProtocol(new File(mCachePath, DB_CACHE_FILE + "_" + fileName).getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public <T> ArrayList<T> readObjectsFromFile(Class<T> clazz, String fileName) {

        ArrayList<T> objects = new ArrayList<T>();
        try {
        	TBinaryProtocol tbp = getFileInputProtocol(new File(mCachePath, DB_CACHE_FILE + "_" + fileName).getAbsolutePath());
        	// No count is stored, so end of file ends the list; a file holding three records gives
        	// three objects, then hasNext is false.
        	while(hasNext()) {
        		// clazz needs an accessible no-argument constructor, or newInstance throws.
        		T obj = clazz.newInstance();
        		((TBase)obj).read(tbp);
                objects.add(obj);
        	}
        } catch (Exception e) {
            // Objects read before a failure stay in the returned list.
            e.printStackTrace();
        }

        return objects;
    }

    @SuppressWarnings("unchecked")
    public void writeObjectToFile(List objects, String fileName) {

        try {
        	TBinaryProtocol tbp = getFileOutputProtocol(new File(mCachePath, DB_CACHE_FILE + "_" + fileName).getAbsolutePath());
        	for(@SuppressWarnings("rawtypes") TBase tBase : (List<TBase>)objects) {
        		tBase.write(tbp);
        		mBufferedOutputStream.flush();              		
        	}
        } catch (Exception e) {
            e.printStackTrace();
            // Removing the partial file stops isReadFromCache from treating a failed write as a
            // cache hit.
            new File(mCachePath, DB_CACHE_FILE + "_" + fileName).delete();
        }

    }

    public void writeObjectToFile(@SuppressWarnings("rawtypes") TBase obj, String fileName) {

        try {
            obj.write(getFileOutputProtocol(new File(mCachePath, DB_CACHE_FILE + "_" + fileName).getAbsolutePath()));
    		// The file is only closed later by close, so this flush puts the object's bytes on
    		// disk now.
    		mBufferedOutputStream.flush();              		
        } catch (Exception e) {
            e.printStackTrace();
            new File(mCachePath, DB_CACHE_FILE + "_" + fileName).delete();
        }

    }
}
