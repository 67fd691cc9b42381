package com.pellenor.tihar.datamanager;

import android.os.Bundle;

/*Interface to handle data fetch or update from server*/
public interface ResponseListener{
	void onResponse(Bundle response);
	void onError(int status,String message,String url);
}
