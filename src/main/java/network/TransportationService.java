/*
 * Retrofit interface for the transit endpoints. Each method POSTs to a path relative to the base
 * URL built in Api, and sends its argument as a JSON body through the Gson converter. Each returns
 * an Observable of BaseOutput, which AbsApiSubscriber splits into success and server error. The
 * paths have no leading slash, so they resolve under the base URL's path rather than the host
 * root.
 */
package network;

import com.syvero.transportation.bean.MuCheckInnerWhiteInput;
import com.syvero.transportation.bean.MuCheckInnerWhiteOutput;
import com.syvero.transportation.bean.MuCreatePayOrderInput;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.bean.MuCreateSubwayQrCodeOutput;
import com.syvero.transportation.bean.MuDrawInvoiceApplyInput;
import com.syvero.transportation.bean.MuDrawInvoiceApplyOutput;
import com.syvero.transportation.bean.MuGetAccountInfoOutput;
import com.syvero.transportation.bean.MuGetAuthCodeOutput;
import com.syvero.transportation.bean.MuGetListInvoiceInput;
import com.syvero.transportation.bean.MuGetListInvoiceOutput;
import com.syvero.transportation.bean.MuGetListInvoiceRecordOutput;
import com.syvero.transportation.bean.MuGetListTransactRecordOutput;
import com.syvero.transportation.bean.MuGetOAuthParamInput;
import com.syvero.transportation.bean.MuGetOAuthParamOutput;
import com.syvero.transportation.bean.MuGetPlatformSignIutput;
import com.syvero.transportation.bean.MuGetPlatformSignOutput;
import com.syvero.transportation.bean.MuGetQureyRiskRegulateOutput;
import com.syvero.transportation.bean.MuGetTransactInfoOutput;
import com.syvero.transportation.bean.MuOpenAccountInput;
import com.syvero.transportation.bean.MuOpenAccountOutput;
import com.syvero.transportation.bean.MuSendInvoiceToMailInput;
import com.syvero.transportation.bean.OpenAccountInput;

import java.util.List;
import java.util.Map;

import network.output.BaseOutput;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 交通出行服务端接口
 */
public interface TransportationService {

    /**
     * Map bodies are serialized as flat JSON objects of string keys and string values; the other
     * calls that take a map use the same shape.
     */
    @POST("transit/getAccountInfo")
    Observable<BaseOutput<MuGetAccountInfoOutput>> getAccountInfo(@Body Map<String, String> params);

    @POST("transit/createPayOrder")
    Observable<BaseOutput<MuCreatePayOrderOutput>> createPayOrder(@Body MuCreatePayOrderInput input);

    @POST("transit/openAccount")
    Observable<BaseOutput<MuOpenAccountOutput>> openAccount(@Body MuOpenAccountInput input);

    @POST("transit/getPlatformSign")
    Observable<BaseOutput<MuGetPlatformSignOutput>> getPlatformSign(@Body MuGetPlatformSignIutput input);

    /**
     * The data is a list, so a subscriber receives the whole array as a single onSuccess value.
     */
    @POST("transit/getListTransactRecord")
    Observable<BaseOutput<List<MuGetListTransactRecordOutput>>> getListTransactRecord(@Body Map<String, String> params);

    @POST("transit/getTransactInfo")
    Observable<BaseOutput<MuGetTransactInfoOutput>> getTransactInfo(@Body Map<String, String> params);

    @POST("transit/drawInvoiceApply")
    Observable<BaseOutput<MuDrawInvoiceApplyOutput>> drawInvoiceApply(@Body MuDrawInvoiceApplyInput input);

    @POST("transit/getListInvoiceRecord")
    Observable<BaseOutput<List<MuGetListInvoiceRecordOutput>>> getListInvoiceRecord(@Body Map<String, String> params);

    @POST("transit/getRedirecturl")
    Observable<BaseOutput<MuGetOAuthParamOutput>> getRedirecturl(@Body MuGetOAuthParamInput input);

    @POST("transit/getListInvoice")
    Observable<BaseOutput<List<MuGetListInvoiceOutput>>> getListInvoice(@Body MuGetListInvoiceInput input);

    /**
     * The data here is a plain string, not a structured bean.
     */
    @POST("transit/sendInvoiceToMail")
    Observable<BaseOutput<String>> sendInvoiceToMail(@Body MuSendInvoiceToMailInput input);

    /**
     * This method takes no argument, so the POST carries no body parameter.
     */
    @POST("transit/qureyRiskRegulate")
    Observable<BaseOutput<List<MuGetQureyRiskRegulateOutput>>> qureyRiskRegulate();

    @POST("transit/checkInnerWhite")
    Observable<BaseOutput<MuCheckInnerWhiteOutput>> checkInnerWhite(@Body MuCheckInnerWhiteInput input);

    @POST("transit/getAuthCode")
    Observable<BaseOutput<MuGetAuthCodeOutput>> getAuthCode(@Body Map<String, String> params);

    /**
     * Nothing is sent until the Observable is subscribed, because Retrofit's RxJava adapter starts
     * the request only on subscription.
     */
    @POST("transit/getSubwayQrCode")
    Observable<BaseOutput<MuCreateSubwayQrCodeOutput>> getSubwayQrCode(@Body Map<String, String> params);

    /**
     * Like sendInvoiceToMail, this returns a bare string as its data. Its body is an
     * OpenAccountInput, not the MuOpenAccountInput that openAccount takes.
     */
    @POST("transit/gotoOpenAccount")
    Observable<BaseOutput<String>> gotoOpenAccount(@Body OpenAccountInput input);
}
