package com.syvero.business.garlatro;

import java.io.Serializable;

/**
 * 配置中心garlatro-org-domain中的一项邮箱配置
 */
public class EmailInfoBean implements Serializable {
}
