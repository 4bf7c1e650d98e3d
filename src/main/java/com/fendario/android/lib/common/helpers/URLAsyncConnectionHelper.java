/*
 * Runs one HTTP request per call on a worker from ThreadsExecutionManager and reports its progress
 * to a Handler. A public verb method stores the method code, URL and body in fields, then pushes
 * this task. run later builds the matching Apache request, executes it, and turns the body into a
 * String or, for the bitmap code, a decoded Bitmap. The handler first gets DID_START, then, unless
 * cancelled, DID_SUCCEED with the result or DID_ERROR. Because the request settings live in
 * fields, each create call overwrites the previous call's settings.
 */
package com.fendario.android.lib.common.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.fendario.android.lib.common.utils.ThreadsExecutionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * This class is responsible for HTTP connections
 */
public class URLAsyncConnectionHelper extends ThreadsExecutionManager.ThreadTask {

	/**
	 * Method codes set by the public methods and switched on in run; BITMAP sends a GET whose body
	 * is decoded as an image.
	 */
	private static final int GET = 0x00;
	private static final int POST  = 0x01;
	private static final int PUT = 0x02;
	private static final int DELETE = 0x03;
	private static final int BITMAP = 0x04;

    /**
     * Values of Message.what sent to the handler.
     */
    public static final int DID_START = 0x00;
    public static final int DID_ERROR = 0x01;
    public static final int DID_SUCCEED = 0x02;
	
    private Handler mHandler;
	
	// STATE VARIABLES
	private int mMaxNumberPixelForBitmap;
	
	// CORE VARIABLES
	private int mMethod;
	private String mUrl;
	private String mData;

	// CORE HTTP ENTITY
	private HttpUriRequest mRequest ;
	private HttpClient mHttpClient;
	
	
	public URLAsyncConnectionHelper(){
		// new Handler() binds to the calling thread's Looper, so this constructor must run on a
		// thread that has one.
		this(new Handler());
	}
	
	/**
	 * Note: the handler determines the thread on which the callback messages are handled
	 * @param handler
	 * 
	 */
	public URLAsyncConnectionHelper(Handler handler){
		mHandler = handler;
	}
	
	private void processBitmapEntity(HttpEntity entity) throws IOException{
		BufferedHttpEntity bufEntity = new BufferedHttpEntity(entity);
		try{
			Bitmap bmp;
			// Downsampling reads the content more than once, so the body is buffered and checked
			// as repeatable. A limit of 0 or less decodes the image at full size.
			if (mMaxNumberPixelForBitmap > 0 && bufEntity.isRepeatable()) {
			    bmp = ImageHelper.createDownSampledBitmap(bufEntity, mMaxNumberPixelForBitmap);
			} else {
	            // decodeStream returns null for undecodable data, and that null is still sent as
	            // DID_SUCCEED.
	            bmp = BitmapFactory.decodeStream(bufEntity.getContent());
			}
			Message msg = Message.obtain(mHandler, DID_SUCCEED, bmp);
			mHandler.sendMessage(msg);
		}
		catch(OutOfMemoryError memError){
			mHandler.sendMessage(Message.obtain(mHandler, DID_ERROR, null));
			return;
		}
	}
	
	private void processEntity(HttpEntity entity) throws IllegalStateException, IOException{
					
		BufferedReader r = new BufferedReader(new InputStreamReader(entity.getContent()));
		String result = "";
		String line = "";
		// readLine drops line terminators, so the lines are joined with no separator; for example
		// "a\nb" becomes "ab".
		while ((line = r.readLine()) != null) {
			result += line;
		}
		Message msg = Message.obtain(mHandler, DID_SUCCEED, result);
	    mHandler.sendMessage(msg);
	}
	
	
	/// PUBLIC ACCESSOR METHODS
	public void bitmap(String url) {
        // Resets the limit so that a value from an earlier bitmap call does not carry over.
        mMaxNumberPixelForBitmap = 0;
		create(BITMAP, url, null);
	}

    public void bitmap(String url, int maxNumberPixels) {
        mMaxNumberPixelForBitmap = maxNumberPixels;
        create(BITMAP, url, null);
    }
	
	@Override
	public void cancel() {
		super.cancel();
	}
	public void create(int method, String url, String data){
		mMethod = method;
		mUrl = url;
		mData = data;
		ThreadsExecutionManager.getInstance().push(this);
	}
	public void delete(String url) {
		create(DELETE, url, null);
	}
	public void get(String url){
		create(GET, url, null);
	}
	
	public void post(String url, String data){
		create(POST, url, data);
	}
	
	public void put(String url, String data){
		create(PUT, url, data);
	}

    private static final int EXECUTE_TIMEOUT = 25000; //25 seconds
	/// OVERRIDES
	@Override
	public void run(){
		mRequest = null;
		mHandler.sendMessage(
				Message.obtain(mHandler,DID_START));
		// BEGIN
        do { //run method to break from anywhere
	        try {
	        	if (isCancelled()) {
	        		break;
	        	}
	        	switch(mMethod){
				case PUT:
					mRequest = new HttpPut(mUrl);
					((HttpPut) mRequest).setEntity(new StringEntity(mData));
					break;
				case POST:
					mRequest = new HttpPost(mUrl);
					((HttpPost) mRequest).setEntity(new StringEntity(mData));
					break;
				case DELETE:
					mRequest = new HttpDelete(mUrl);
					break;
				case GET:
					mRequest = new HttpGet(mUrl);
					break;
				case BITMAP:
	    			mRequest = new HttpGet(mUrl);
					break;                   
	            }
			
	            if (isCancelled()) {
	            	break;
	            }
	            mHttpClient = new DefaultHttpClient();
	            // Sets only the socket read timeout of 25000 ms on this client; the connect
	            // timeout is not set here.
	            HttpConnectionParams.setSoTimeout(mHttpClient.getParams(), EXECUTE_TIMEOUT);
	            HttpResponse response = mHttpClient.execute(mRequest);
	            
	            if (isCancelled()) {
	            	break;
	            }
	            
	           
	            if(mMethod == BITMAP){
					processBitmapEntity(response.getEntity());
				}
				else {
					processEntity(response.getEntity());
				}
	          
			}  
			catch(Exception e) {
				mHandler.sendMessage(
						Message.obtain(mHandler, DID_ERROR,e));
	        } 
			catch(OutOfMemoryError error){
				mHandler.sendMessage(
						Message.obtain(mHandler, DID_ERROR, error));
	        }
			finally {
				// Shutting down the connection manager releases this client's connections; the
				// fields are then cleared for the next run.
				if (mHttpClient != null && mHttpClient.getConnectionManager() != null) {
				    mHttpClient.getConnectionManager().shutdown();
				}
				mHttpClient = null;
		        mRequest = null;
				ThreadsExecutionManager.getInstance().didComplete(this);
			}
        } while (false);
    }
	
}
