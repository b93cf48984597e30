/*
 * Turns typed calls into route requests for the message module. Each method packs its arguments
 * into a fresh HashMap under fixed string keys. It hands that map to AndroidRouter.open, along
 * with the shared tmail scheme, the message host and a per-method path. Methods returning void
 * invoke call() on the result at once. Methods returning CPromise hand back the promise from open
 * without calling it, which leaves running it to the caller. No state is kept between calls beyond
 * the constant scheme, host and path strings.
 */
package com.garlatro.contact.export.router;

import android.app.Activity;

import com.garlatro.service.entitys.CdtpVCardInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class MessageModuleRouter extends BaseModuleRouter {

	/**
	 * Every route below shares this scheme and host, so only the path constant differs from method
	 * to method.
	 */
	private static final String scheme = "tmail";
	private static final String host = "message";

	private static final String path_openChat = "/openChat";
	/**
	 * Omits sessionType entirely rather than putting a default, so the map has no such key; use
	 * the overload below to send one. Int arguments such as backType are boxed to Integer in the
	 * map.
	 */
	public void openChat(Activity activity, String myTmail, String talkerTmail, String msgId, int backType) {
		Map<String, Object> params = new HashMap<>();
		params.put("activity", activity);
		params.put("myTmail", myTmail);
		params.put("talkerTmail", talkerTmail);
		params.put("msgId", msgId);
		params.put("backType", backType);
		AndroidRouter.open(scheme, host, path_openChat, params).call();
	}

	/**
	 * Same path as the overload above, with sessionType added to the map as an Integer.
	 */
	public void openChat(Activity activity, int sessionType, String myTmail, String talkerTmail, String msgId, int backType) {
		Map<String, Object> params = new HashMap<>();
		params.put("activity", activity);
		params.put("sessionType", sessionType);
		params.put("myTmail", myTmail);
		params.put("talkerTmail", talkerTmail);
		params.put("msgId", msgId);
		params.put("backType", backType);
		AndroidRouter.open(scheme, host, path_openChat, params).call();
	}

	private static final String path_openCardFrame = "/openCardFrame";
	public void openCardFrame(Activity activity, String myTmail, String beVisitedTmail) {
		Map<String, Object> params = new HashMap<>();
		params.put("activity", activity);
		params.put("myTmail", myTmail);
		params.put("beVisitedTmail", beVisitedTmail);
		AndroidRouter.open(scheme, host, path_openCardFrame, params).call();
	}

	private static final String path_getMyTmailList = "/getMyTmailList";
	/**
	 * Unlike the void methods, this does not invoke call(); the caller must call or chain the
	 * returned CPromise to use it.
	 */
	public CPromise getMyTmailList(int tmailType) {
		Map<String, Object> params = new HashMap<>();
		params.put("tmailType", tmailType);
		return AndroidRouter.open(scheme, host, path_getMyTmailList, params);
	}

	private static final String path_registerDataInterface = "/registerDataInterface";
	public void registerDataInterface(String businessType, String url) {
		Map<String, Object> params = new HashMap<>();
		params.put("businessType", businessType);
		params.put("url", url);
		AndroidRouter.open(scheme, host, path_registerDataInterface, params).call();
	}

	private static final String path_openNewTmail = "/openNewTmail";
	public void openNewTmail(Activity activity, String talkerTmail, String myTmail) {
		Map<String, Object> params = new HashMap<>();
		params.put("activity", activity);
		params.put("talkerTmail", talkerTmail);
		params.put("myTmail", myTmail);
		AndroidRouter.open(scheme, host, path_openNewTmail, params).call();
	}

	private static final String path_openNewContact = "/openNewContact";
	public void openNewContact(Activity activity, String talkerTmail, String myTmail) {
		Map<String, Object> params = new HashMap<>();
		params.put("activity", activity);
		params.put("talkerTmail", talkerTmail);
		params.put("myTmail", myTmail);
		AndroidRouter.open(scheme, host, path_openNewContact, params).call();
	}

	private static final String path_accordingRecordOpenChat = "/accordingRecordOpenChat";
	/**
	 * Sends the own address under the key mTmail, not myTmail as the other routes do. Keys go into
	 * the map exactly as written, so renaming one changes what the route receives.
	 */
	public void accordingRecordOpenChat(Activity activity, String talkerTmail, String mTmail, int sessionType, String msgId, int backType) {
		Map<String, Object> params = new HashMap<>();
		params.put("activity", activity);
		params.put("talkerTmail", talkerTmail);
		params.put("mTmail", mTmail);
		params.put("sessionType", sessionType);
		params.put("msgId", msgId);
		params.put("backType", backType);
		AndroidRouter.open(scheme, host, path_accordingRecordOpenChat, params).call();
	}

	private static final String path_openCreateCard = "/openCreateCard";
	public void openCreateCard(Activity activity, String myTmail, int requestCode) {
		Map<String, Object> params = new HashMap<>();
		params.put("activity", activity);
		params.put("myTmail", myTmail);
		params.put("requestCode", requestCode);
		AndroidRouter.open(scheme, host, path_openCreateCard, params).call();
	}

	/**
	 * The constant holds the path string despite lacking the path_ prefix the others use, and it
	 * is passed as the path argument in the same way.
	 */
	private static final String buildCdtpVCardToVcf = "/buildCdtpVCardToVcf";
	/**
	 * The vCard object itself goes into the map under vcardInfo, and the promise is returned
	 * uncalled like the other CPromise methods.
	 */
	public CPromise buildCdtpVCardToVcf(CdtpVCardInfo info) {
		Map<String, Object> params = new HashMap<>();
		params.put("vcardInfo", info);
		return AndroidRouter.open(scheme, host, buildCdtpVCardToVcf, params);
	}

	private static final String path_parseVcfToCdtpVCard = "/parseVcfToCdtpVCard";
	public CPromise parseVcfToCdtpVCard(String vcf) {
		Map<String, Object> params = new HashMap<>();
		params.put("vcf", vcf);
		return AndroidRouter.open(scheme, host, path_parseVcfToCdtpVCard, params);
	}

	private static final String path_uploadFile = "/uploadFile";
	/**
	 * Uses the key temail, spelled differently from the tmail keys elsewhere; the file path is
	 * passed as a plain string beside it.
	 */
	public CPromise uploadFile(String temail, String filePath) {
		Map<String, Object> params = new HashMap<>();
		params.put("temail", temail);
		params.put("filePath", filePath);
		return AndroidRouter.open(scheme, host, path_uploadFile, params);
	}

}
