package com.lanvatia.nflib.location;

import com.lanvatia.nflib.model.PositionEntity;

/**
 * 定位结果
 */
public interface OnLocationListener {

    /**
     * 定位成功，城市和区县名称已取得
     */
    void onLocated(PositionEntity position);

    /**
     * 定位失败：没有可用的定位、没有权限或取不到所在城市
     */
    void onLocateFailed(PositionEntity position);
}
