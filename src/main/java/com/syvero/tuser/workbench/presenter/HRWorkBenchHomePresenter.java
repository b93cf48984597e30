package com.syvero.tuser.workbench.presenter;

import com.syvero.phoenix.R;
import com.welreren.tuser.common.base.view.IBaseView;
import com.welreren.tuser.workbench.bean.UserFunctionConfig;
import com.welreren.tuser.workbench.bean.UserFunctionConfigItem;
import com.welreren.tuser.workbench.presenter.WorkBenchHomePresenter;

import java.util.ArrayList;
import java.util.List;

public class HRWorkBenchHomePresenter extends WorkBenchHomePresenter {
    public HRWorkBenchHomePresenter(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public List<UserFunctionConfig> getLocalUserFunction() {
        List<UserFunctionConfig> functionConfigList = new ArrayList<>();

        UserFunctionConfig userFunctionConfig = new UserFunctionConfig();
        userFunctionConfig.setStyleType("2");

        List<UserFunctionConfigItem> list = new ArrayList<>();
        UserFunctionConfigItem item = new UserFunctionConfigItem();
        item.setIcon("http://files.example:12601/group1/M00/00/00/wKjDFF1lC-GAU-tAAAAC49FudGA537.png");
        // The first title is a fixed escaped string and does not follow the device locale.
        item.setTitle("\u8bc1\u7167\u5361\u52b5");
        item.setUrl("https://cards.example/m/index.html?addOff=1");
        item.setAppId("kaZhaoKaJuan");
        list.add(item);

        UserFunctionConfigItem item2 = new UserFunctionConfigItem();
        item2.setIcon("http://cloud.example/f/kiiXm4iUpjEepRBk5OD-HUPVCMIR2XYIKXIaIyO4ov8vy.png");
        // The settings title is read from string resources through mView's context on every call,
        // so it follows the current locale; mView must already hold a context.
        item2.setTitle(mView.getContext().getResources().getString(R.string.system_setting));
        // Unlike the first entry, this one sets no app id and only routes by its URL.
        item2.setUrl("toon://TUserProvider/openSystemSetting");
        list.add(item2);

        userFunctionConfig.setEntryList(list);
        functionConfigList.add(userFunctionConfig);

        return functionConfigList;
    }
}
