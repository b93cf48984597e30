package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * Admin account record of an organization. No field is transient, so a serialized copy also
 * carries adminPwd, adminOldPwd and authAdminKey. With no serialVersionUID declared, the JVM
 * derives one from the class shape, so adding or removing a field makes copies written earlier
 * unreadable.
 */
public class OrgAdminEntity implements Serializable{
	/**
	 * comId is a long while adminId and orgFeedId are strings, so these ids cannot be swapped for
	 * one another.
	 */
	private long comId;//企业Id
	private String adminAccount;//管理员账号
	private String adminPwd;//账户密码
	private String authAdminKey;//账户登录用token
	/**
	 * Both times are raw longs; nothing in this class converts or checks their unit.
	 */
	private long createTime;//创建时间
	/**
	 * An unset status reads 0.
	 */
	private int status;//账号激活状态
	private long updateTime;
	private String adminId;
	private String companyName;
	//认证材料
	private String creatorId;
	private String remark;
	private String veriCode;
	private String companyAddress;

	private String orgFeedId;

	private String adminOldPwd;//旧密码用于修改密码

	public String getOrgFeedId() {
		return orgFeedId;
	}

	public void setOrgFeedId(String orgFeedId) {
		this.orgFeedId = orgFeedId;
	}

	/**
     * set the value of adminAccount
     * 
     * @param adminAccount
     */
    public void setAdminAccount(String adminAccount) {
		this.adminAccount = adminAccount;
	}

	/**
	 * get the value of adminAccount
	 *
	 * @return
	 */
	public String getAdminAccount() {
		return adminAccount;
	}

	/**
	 * set the value of adminPwd
	 * 
	 * @param adminPwd
	 */
	public void setAdminPwd(String adminPwd) {
		this.adminPwd = adminPwd;
	}

	/**
	 * get the value of adminPwd
	 * 
	 * @return
	 */
	public String getAdminPwd() {
		return adminPwd;
	}

	/**
	 * set the value of authAdminKey
	 * 
	 * @param authAdminKey
	 */
	public void setAuthAdminKey(String authAdminKey) {
		this.authAdminKey = authAdminKey;
	}

	/**
	 * get the value of authAdminKey
	 * 
	 * @return
	 */
	public String getAuthAdminKey() {
		return authAdminKey;
	}

	/**
	 * set the value of comId
	 * 
	 * @param comId
	 */
	public void setComId(long comId) {
		this.comId = comId;
	}

	/**
	 * get the value of comId
	 * 
	 * @return
	 */
	public long getComId() {
		return comId;
	}

	/**
	 * set the value of createTime
	 * 
	 * @param createTime
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * get the value of createTime
	 * 
	 * @return
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * set the value of status
	 * 
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * get the value of status
	 * 
	 * @return
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * set the value of updateTime
	 * 
	 * @param updateTime
	 */
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * get the value of updateTime
	 * 
	 * @return
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	public String getAdminId() {
		return adminId;
	}

	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}

	public String getAdminOldPwd() {
		return adminOldPwd;
	}

	public void setAdminOldPwd(String adminOldPwd) {
		this.adminOldPwd = adminOldPwd;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getVeriCode() {
		return veriCode;
	}

	public void setVeriCode(String veriCode) {
		this.veriCode = veriCode;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress=companyAddress;
	}
}
