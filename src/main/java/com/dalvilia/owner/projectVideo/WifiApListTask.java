/*
 * Runs on a worker thread: it connects the activity's P2PClient with the current ipcId and
 * password and fetches the camera's Wi-Fi access-point list into activity.apInfoList. Every
 * failure, whether a refused connection, an empty list or an exception, goes through showFailure.
 * Success only closes the progress dialog on the UI thread.
 */
package com.dalvilia.owner.projectVideo;

import com.lidroid.xutils.util.LogUtils;
import com.orhanobut.logger.Logger;

class WifiApListTask implements Runnable{
    final ProjectVideoActivity activity;
    WifiApListTask(ProjectVideoActivity activity){this.activity=activity;}
    public void run() {
        try {
            Logger.d("ipcId: " + activity.ipcId);
            if (activity.p2PClient.connect(activity.ipcId, activity.password)) {
                LogUtils.d("WIFI查询---1");
                // Blocking call with 10000 as its timeout argument; its result replaces any
                // earlier list.
                activity.apInfoList = activity.p2PClient.listWifiAp(10000);
                LogUtils.d("WIFI查询---3");
                if (activity.isEmpty(activity.apInfoList)) {
                    showFailure("WIFI列表空\n请检查摄像头配置");

                } else {
                    for (int i = 0; i < activity.apInfoList.size(); i++) {
                        LogUtils.d("WIFI:" + activity.apInfoList.get(i).getSsid());
                    }
                    Logger.d("列表----");

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.hideProgressDialog();
                        }
                    });

                }
            } else {
                showFailure("连接摄像头失败\n请检查摄像头配置");
            }
        } catch (Exception e) {
            Logger.d("错误:" + DeviceErrorInfo.getErrorInfo(e.getMessage()));
            showFailure("错误:" + DeviceErrorInfo.getErrorInfo(e.getMessage()));
        }
    }

    /**
     * UI calls go through runOnUiThread because run() executes on a worker thread.
     */
    private void showFailure(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideProgressDialog();
                activity.showWarning(msg);
            }
        });
    }
}
