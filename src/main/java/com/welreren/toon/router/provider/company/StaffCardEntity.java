package com.welreren.toon.router.provider.company;

import java.io.Serializable;

/**
 * 员工名片，搜索人员时作为结果项的类型
 */
public class StaffCardEntity implements Serializable {
}
