// Stand-in for the Facebook SDK: an error answered by Facebook.
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
