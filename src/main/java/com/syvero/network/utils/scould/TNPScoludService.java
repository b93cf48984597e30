/*
 * Starts a file download for a DownInfo whose input is a TNPDownloadInputForm. The request goes
 * through ToonUpDownService with a fixed host and the "/downloadFile" path, and the file is stored
 * as stoid plus suffix. Any other input type is ignored and no callback is made.
 */
package com.syvero.network.utils.scould;

import com.syvero.network.common.ToonUpDownService;
import com.syvero.network.utils.scould.bean.DownInfo;
import com.syvero.network.utils.scould.bean.TNPDownloadInputForm;

public class TNPScoludService {
	
	private static final String url_downloadFile = "/downloadFile";
	
	public static void downloadFile(final DownInfo info) {
		if(info.getInput() instanceof TNPDownloadInputForm){
			TNPDownloadInputForm mInput = (TNPDownloadInputForm) info.getInput();
			// Example: stoid "abc" with suffix ".jpg" saves the file as "abc.jpg" under the store
			// path.
			String fileName = mInput.getStoid() + info.getFileSuffix();
			ToonUpDownService.getInstance().addDownloadRequestByInput(info.getInput(),
	        		"api.resource.example", url_downloadFile, info.getStroePath(), fileName, info.getCallback());
		}
	}
	
}
