/*
 * Handles the load request: it parses the vCard string carried in the reader bean, then walks a
 * list of field definitions read from the vcardvalue_cn.json asset and copies each matching vCard
 * property into a VcardBean and a list of display rows. loadData calls
 * VcardReaderHelper.onCardDetail, parses the string, and hands off to parseVcardInfo.
 * parseVcardInfo may also resolve a missing card id for the user's own card. When the photo is
 * missing it fills it from the local avatar and passes the rebuilt vCard to the contact server.
 * The result and the original reader bean go back in the same LightBundle through promise.resolve,
 * while a failed parse or empty asset text rejects with code -1.
 */
package com.garlatro.card.vcardread;

import static com.garlatro.card.vcardread.VcardReaderActivityAction.LOAD_DATA_ACTION;
import static com.garlatro.card.vcardread.VcardReaderActivityAction.RETURN_VCARD_DATA_ACTION;

import android.content.Context;
import android.text.TextUtils;

import com.garlatro.bean.chat.ChatReaderBean;
import com.garlatro.card.base.utils.VcardCharStringUtils;
import com.garlatro.card.bean.CardBasicInfoBean;
import com.garlatro.card.bean.TCReaderTNPGetVCardInfo;
import com.garlatro.card.bean.VCardListItem;
import com.garlatro.card.bean.VcardBean;
import com.garlatro.card.vcardread.VcardReaderActivityAction.Keys;
import com.garlatro.chat.utils.ChatUtils;
import com.garlatro.global.Avatar;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpCard;
import com.garlatro.service.entitys.CdtpVCardInfo;
import com.garlatro.service.entitys.CdtpVCardTag;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.tutils.JsonConversionUtil;
import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.avs.AbstractViewState;
import com.tmail.common.archframework.avs.ActionPromise;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class VcardReaderActivityState extends AbstractViewState {
    private CompositeSubscription mSubscription;

    private CardBasicInfoBean mCardInfoBean;

    /**
     * The bundle's MYTEMAIL and TEMAIL values go only to VcardReaderHelper.onCardDetail;
     * parseVcardInfo takes the addresses from the bean instead.
     */
    @Action(LOAD_DATA_ACTION)
    public void loadData(LightBundle lightBundle, ActionPromise promise) {
        String myTemail = (String) lightBundle.getValue(Keys.MYTEMAIL);
        String temail = (String) lightBundle.getValue(Keys.TEMAIL);
        ChatReaderBean vcardReaderBean = (ChatReaderBean) lightBundle.getValue(Keys.VCARDREADERBEAN);
        VcardReaderHelper.onCardDetail(
                vcardReaderBean,myTemail,temail);
        // The bean is used without a null check, so the bundle must carry a non-null
        // VCARDREADERBEAN.
        String vcardInfoStr = vcardReaderBean.getVcardInfo();
        CdtpVCardInfo vCardInfo = ContactManager.getInstance().parseVcard(vcardInfoStr);
        // A null parse result rejects under the load action type with code -1, so the view gets a
        // failure instead of waiting.
        if (vCardInfo != null){
            parseVcardInfo(vCardInfo,vcardReaderBean,lightBundle, promise);
        }else{
            promise.reject(LOAD_DATA_ACTION,-1,null);
        }
    }
    /**
     * Requires CONTEXT, ISSHOWTMAIL and SOURCE in the bundle; the boolean and int casts unbox, so
     * a missing value throws NullPointerException. Rows in vInfo appear in the order of the
     * entries in the JSON list, not the order of properties in the vCard.
     */
    public void parseVcardInfo(CdtpVCardInfo vCardInfo, ChatReaderBean vcardReaderBean, LightBundle lightBundle, ActionPromise promise) {
        Context  context = (Context) lightBundle.getValue(Keys.CONTEXT);
        boolean  isShowTmail = (boolean) lightBundle.getValue(Keys.ISSHOWTMAIL);
        int source = (int) lightBundle.getValue(Keys.SOURCE);

        boolean  ismSelf = vcardReaderBean.isIsmSelf();
        int cardid =vcardReaderBean.getCardid();
        String targetTmail = vcardReaderBean.getTargetTmail();
        String myTmail = vcardReaderBean.getMyTemail();

        // Each asset entry names a vCard property through getVcardName and supplies the row title
        // through getFieldName.
        String vcardvalue_cn = VcardCharStringUtils.getJson("vcardvalue_cn.json",context);

        if (!TextUtils.isEmpty(vcardvalue_cn)) {
            List<TCReaderTNPGetVCardInfo> list = JsonConversionUtil.fromJsonList(vcardvalue_cn, TCReaderTNPGetVCardInfo.class);
            // A parsed but empty list returns without resolving or rejecting the promise, so no
            // result action follows in that case.
            if (list == null || list.isEmpty()) {
                return;
            }

            VcardBean vcardBean = new VcardBean();
            // Status 1 is set on every bean this method builds.
            vcardBean.setCardStatus(1);
            List<VCardListItem> vInfo = new ArrayList<>();
            for (TCReaderTNPGetVCardInfo vcardInfo : list) {
                // Each JSON entry is matched against a fixed set of property names; an unknown
                // name adds nothing, and a name listed twice produces its row twice.
                if (TextUtils.equals(vcardInfo.getVcardName(), "UID")) {
                    if (vCardInfo.UID != null && !TextUtils.isEmpty(vCardInfo.UID.m_value)) {
                        vcardBean.setUid(vCardInfo.UID.m_value);
                    }
                } else if (TextUtils.equals(vcardInfo.getVcardName(), "N")) {
                    //姓名

                    if (vCardInfo.N != null && !TextUtils.isEmpty(vCardInfo.N.m_value)) {
                        vcardBean.setName(vCardInfo.N.m_value);

                    }
                } else if (TextUtils.equals(vcardInfo.getVcardName(), "FN")) {
                    // FN sets the remark name and also adds a row, but with a fixed title instead
                    // of the JSON field name.
                    if (vCardInfo.FN != null && !TextUtils.isEmpty(vCardInfo.FN.m_value)) {
                        String nick = vCardInfo.FN.m_value;
                        vcardBean.setRemarkName(nick);
                        VCardListItem itemInfo = new VCardListItem();
                        itemInfo.setType(vcardInfo.getVcardName());
                        itemInfo.setTitle("昵称");
                        itemInfo.setContent(nick);
                        vInfo.add(itemInfo);
                    }
                } else if (TextUtils.equals(vcardInfo.getVcardName(), "PHOTO")) {
                    if (vCardInfo.PHOTO != null && !TextUtils.isEmpty(vCardInfo.PHOTO.m_value)) {
                        vcardBean.setPhoto(vCardInfo.PHOTO.m_value);
                    }
                } else if (TextUtils.equals(vcardInfo.getVcardName(), "ORG")) {
                    if (vCardInfo.ORG != null && !TextUtils.isEmpty(vCardInfo.ORG.m_value)) {
                        //公司
                        vcardBean.setOrg(vCardInfo.ORG.m_value);
                    }
                } else if (TextUtils.equals(vcardInfo.getVcardName(), "TITLE")) {
                    if (vCardInfo.TITLE != null && !TextUtils.isEmpty(vCardInfo.TITLE.m_value)) {
                        //职位
                        vcardBean.setTitle(vCardInfo.TITLE.m_value);
                    }
                } else if (TextUtils.equals(vcardInfo.getVcardName(), "TEL#WORK")) {
                    // Only the first number goes to setPhone, while the row joins all numbers with
                    // newlines, so ["111","222"] gives "111\n222". With no TEL the phone is set to
                    // an empty string rather than left unset.
                    if (vCardInfo.TEL != null && vCardInfo.TEL.size() > 0) {
                        List<CdtpVCardTag> tel = vCardInfo.TEL;
                        String mobiletel = tel.get(0).m_value;
                        String phoneNumber = "";
                        VCardListItem phoneInfo = new VCardListItem();
                        phoneInfo.setType(vcardInfo.getVcardName());
                        phoneInfo.setTitle(vcardInfo.getFieldName());
                        vcardBean.setPhone(mobiletel);
                        for (int i = 0; i < tel.size(); i++) {
                            if (i == 0) {
                                phoneNumber += tel.get(i).m_value;
                            } else {
                                phoneNumber += "\n" + tel.get(i).m_value;
                            }
                        }
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            phoneInfo.setContent(phoneNumber);
                            vInfo.add(phoneInfo);
                        }
                    } else {
                        vcardBean.setPhone("");
                    }
                } else if (TextUtils.equals(vcardInfo.getVcardName(), "ADR")) {
                    // Only the first address becomes a row; further ADR entries are ignored, and
                    // an empty first address adds nothing.
                    if (vCardInfo.ADR != null && vCardInfo.ADR.size() > 0) {
                        //地址
                        String adr = vCardInfo.ADR.get(0).m_value;
                        if (!TextUtils.isEmpty(adr)) {
                            VCardListItem currentLoaction = new VCardListItem();
                            currentLoaction.setType(vcardInfo.getVcardName());
                            currentLoaction.setTitle(vcardInfo.getFieldName());
                            currentLoaction.setContent(adr);
                            vInfo.add(currentLoaction);
                        }
                    }
                } else if (TextUtils.equals(vcardInfo.getVcardName(), "NOTE")) {
                    if (vCardInfo.NOTE != null && !TextUtils.isEmpty(vCardInfo.NOTE.m_value)) {
                        String personalizedSignature = vCardInfo.NOTE.m_value;
                        if (!TextUtils.isEmpty(personalizedSignature)) {
                            VCardListItem signature = new VCardListItem();
                            signature.setType(vcardInfo.getVcardName());
                            signature.setTitle(vcardInfo.getFieldName());
                            signature.setContent(personalizedSignature);
                            vInfo.add(signature);
                        }
                    }
                } else if (TextUtils.equals(vcardInfo.getVcardName(), "EMAIL#WORK")) {
                    //邮箱
                    if (isShowTmail) {
                        // Email rows are built only when isShowTmail is true; each non-empty
                        // address gets its own row and all of them are collected for setTmails.
                        if (vCardInfo.EMAIL != null && vCardInfo.EMAIL.size() > 0) {
                            List<CdtpVCardTag> emailList = vCardInfo.EMAIL;
                            List<String> emailStr = new ArrayList<>();
                            for (int i = 0; i < emailList.size(); i++) {
                                String email = emailList.get(i).m_value;
                                // Empty addresses are skipped, so setTmails is called only when at
                                // least one address remains.
                                if (emailList.get(i) == null || TextUtils.isEmpty(email)) {
                                    continue;
                                }
                                emailStr.add(email);
                                VCardListItem emailInfo = new VCardListItem();
                                emailInfo.setType(vcardInfo.getVcardName());
                                emailInfo.setTitle(vcardInfo.getFieldName());
                                emailInfo.setContent(email);
                                vInfo.add(emailInfo);
                            }
                            if (emailStr.size() > 0) {
                                vcardBean.setTmails(emailStr);
                            }
                        }
                    }
                } else if (TextUtils.equals(vcardInfo.getVcardName(), "BDAY")) {
                    if (vCardInfo.BDAY != null && !TextUtils.isEmpty(vCardInfo.BDAY.m_value)) {
                        String birthday = vCardInfo.BDAY.m_value;
                        VCardListItem itemBirthday = new VCardListItem();
                        itemBirthday.setType(vcardInfo.getVcardName());
                        itemBirthday.setTitle(vcardInfo.getFieldName());
                        itemBirthday.setContent(birthday);
                        vInfo.add(itemBirthday);
                    }
                }
            }

            // vInfo stays unset on the bean when no rows were built.
            if (!vInfo.isEmpty()) {
                vcardBean.setvInfo(vInfo);
            }
            // For the user's own card with an id below 1, the id is first looked up by targetTmail
            // and UID. It then falls back to the default card of targetTmail. If neither gives a
            // positive id, cardId stays unset.
            if (ismSelf && cardid < 1) {
                int myCardId = ChatUtils.getInstance().getMyCardID(targetTmail, vcardBean.getUid());
                if (myCardId > 0) {
                    vcardBean.setCardId(myCardId);
                } else {
                    CdtpCard cdtpCard = ContactManager.getInstance().getDefaultCard(targetTmail);
                    if (cdtpCard!=null && cdtpCard.getCardId() > 0) {
                        vcardBean.setCardId(cdtpCard.getCardId());
                    }
                }
            }
            // Without a PHOTO value, the local avatar path for the pair of addresses becomes the
            // photo. It is also written into the parsed vCard, creating the PHOTO tag when absent,
            // and the rebuilt vCard string is sent through forceUpdateContactCard.
            if (TextUtils.isEmpty(vcardBean.getPhoto())){
                String avatarPath = Avatar.getSingleTalkerAvatar(myTmail,targetTmail);
                vcardBean.setPhoto(avatarPath);
                if (vCardInfo.PHOTO == null) {
                    vCardInfo.PHOTO = new CdtpVCardTag();
                }
                vCardInfo.PHOTO.m_value = avatarPath;
                NativeApiServices.ContactServer.forceUpdateContactCard(myTmail,targetTmail,ContactManager.getInstance().buildVcard(vCardInfo));
            }
            // Results are written into the incoming bundle, which is resolved under
            // RETURN_VCARD_DATA_ACTION together with the original reader bean.
            lightBundle.putValue(Keys.RESULT, vcardBean);
            lightBundle.putValue(Keys.RESULT_CHATREADERBEAN, vcardReaderBean);
            promise.resolve(RETURN_VCARD_DATA_ACTION, lightBundle);

        }else{
            // Empty asset text rejects the same way as a failed parse, with code -1 under the load
            // action type.
            promise.reject(LOAD_DATA_ACTION,-1,null);
        }
    }
}
