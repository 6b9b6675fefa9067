/*
 * Supplies a fixed list of sample video device beans, built on the first request and cached in a
 * static field. getTestDevice fills the list only when it is null or empty, and every call returns
 * that same list instance, so all callers share it and can change it. The entries use manufacturer
 * type 0 or 2, and only the type-0 entries carry a JSON control-parameters string.
 */
package com.dalvilia.owner.projectVideo;

import com.dalvilia.owner.projectVideo.Bean.ProjectVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:测试用的设备信息
 */
public class TestVideoDevice {
    /**
     * A private constructor; callers reach the data only through the static getter.
     */
    private TestVideoDevice() {
    }

    /**
     * A shared cache that starts empty, so the first getTestDevice call fills it with all eight
     * entries.
     */
    private static List<ProjectVideo.ProjectLiveVideoListBean> list = new ArrayList<>();

    public static List<ProjectVideo.ProjectLiveVideoListBean> getTestDevice() {

        // The list is rebuilt only when it is null or empty; if a caller clears the returned list,
        // the next call adds all eight entries again, but a partly emptied list is left as it is.
        if (list == null || list.size() == 0) {
            // The field initializer already creates a list, so this branch matters only if the
            // field has been set to null.
            if (list == null) {
                list = new ArrayList<>();
            }
            // Each entry is a new bean filled through setters and appended, so list order follows
            // the order of these blocks, not the IDs.
            ProjectVideo.ProjectLiveVideoListBean bean = new ProjectVideo.ProjectLiveVideoListBean();
            bean.setID(180);
            bean.setControlRight(true);
            bean.setDeviceIdentification("3HK6010017583RP");
            bean.setManufacturerType(0);
            // The type-0 control parameters are a JSON string whose DDNS name repeats the device
            // identification, with an empty user name and password and zero for mode, camera ID
            // and device handle.
            bean.setControlParameters("{\"PzDDNSService\":\"a.sdvideo.cn\",\"PzDDNSName\":\"3HK6010017583RP\",\"PzUserName\":\"\",\"PzPassword\":\"\",\"IMode\":0,\"UiCameraID\":0,\"IDeviceHandle\":0}");
            bean.setDeviceName("DEBUG:赛达3HK6010017583RP");
            bean.setDeviceRemark("赛达测试1");
            bean.setPassWord("DEVICE_PASSWORD_1");
            list.add(bean);
            ProjectVideo.ProjectLiveVideoListBean bean3 = new ProjectVideo.ProjectLiveVideoListBean();
            bean3.setID(191);
            bean3.setControlRight(true);
            bean3.setDeviceIdentification("3HK60100124JV8R");
            bean3.setManufacturerType(0);
            bean3.setControlParameters("{\"PzDDNSService\":\"a.sdvideo.cn\",\"PzDDNSName\":\"3HK60100124JV8R\",\"PzUserName\":\"\",\"PzPassword\":\"\",\"IMode\":0,\"UiCameraID\":0,\"IDeviceHandle\":0}");
            bean3.setDeviceName("DEBUG:赛达3HK60100124JV8R");
            bean3.setDeviceRemark("赛达测试2");
            bean3.setPassWord("DEVICE_PASSWORD_1");
            list.add(bean3);
            // bean2 is appended after bean3, so it sits third in the list even though its name
            // sorts second.
            ProjectVideo.ProjectLiveVideoListBean bean2 = new ProjectVideo.ProjectLiveVideoListBean();
            bean2.setID(263);
            bean2.setControlRight(true);
            bean2.setDeviceIdentification("CMY-000153-RPCNP");
            // Type-2 entries set no control parameters, so that field keeps whatever default the
            // bean has.
            bean2.setManufacturerType(2);
            bean2.setDeviceName("DEBUG:京海CMY-000153-RPCNP");
            bean2.setDeviceRemark("设备测试3");
            bean2.setPassWord("DEVICE_PASSWORD_2");
            list.add(bean2);
            ProjectVideo.ProjectLiveVideoListBean bean4 = new ProjectVideo.ProjectLiveVideoListBean();
            bean4.setID(264);
            bean4.setControlRight(true);
            bean4.setDeviceIdentification("CMY-000017-RFBBZ");
            bean4.setManufacturerType(2);
            bean4.setDeviceName("DEBUG:京海CMY-000017-RFBBZ");
            bean4.setDeviceRemark("设备测试4");
            bean4.setPassWord("DEVICE_PASSWORD_2");
            list.add(bean4);
            ProjectVideo.ProjectLiveVideoListBean bean5 = new ProjectVideo.ProjectLiveVideoListBean();
            bean5.setID(265);
            bean5.setControlRight(true);
            bean5.setDeviceIdentification("CMY-000201-LRTFP");
            bean5.setManufacturerType(2);
            bean5.setDeviceName("DEBUG:录像CMY-000201-LRTFP");
            bean5.setDeviceRemark("录像回放设备测试3");
            bean5.setPassWord("DEVICE_PASSWORD_3");
            list.add(bean5);

            // This entry and the next two reuse ID 265 from bean5, so an ID does not single out
            // one entry in this list.
            ProjectVideo.ProjectLiveVideoListBean projectLiveVideoListBean = new ProjectVideo.ProjectLiveVideoListBean();
            projectLiveVideoListBean.setID(265);
            projectLiveVideoListBean.setControlRight(true);
            projectLiveVideoListBean.setDeviceIdentification("PGXMTFMWEAM6N27H111A");
            projectLiveVideoListBean.setManufacturerType(2);
            projectLiveVideoListBean.setDeviceName("DEBUG:京海153_1");
            projectLiveVideoListBean.setDeviceRemark("测试");
            projectLiveVideoListBean.setPassWord("DEVICE_PASSWORD_2");
            list.add(projectLiveVideoListBean);

            ProjectVideo.ProjectLiveVideoListBean projectLiveVideoListBean6 = new ProjectVideo.ProjectLiveVideoListBean();
            projectLiveVideoListBean6.setID(265);
            projectLiveVideoListBean6.setControlRight(true);
            // Repeats bean5's device identification with a different name and remark, so the same
            // identification appears twice in the list.
            projectLiveVideoListBean6.setDeviceIdentification("CMY-000201-LRTFP");
            projectLiveVideoListBean6.setManufacturerType(2);
            projectLiveVideoListBean6.setDeviceName("DEBUG:京海CMY-000201-LRTFP");
            projectLiveVideoListBean6.setDeviceRemark("测试");
            projectLiveVideoListBean6.setPassWord("DEVICE_PASSWORD_3");
            list.add(projectLiveVideoListBean6);

            ProjectVideo.ProjectLiveVideoListBean projectLiveVideoListBean7 = new ProjectVideo.ProjectLiveVideoListBean();
            projectLiveVideoListBean7.setID(265);
            projectLiveVideoListBean7.setControlRight(true);
            projectLiveVideoListBean7.setDeviceIdentification("CMY-000184-KXRAR");
            projectLiveVideoListBean7.setManufacturerType(2);
            projectLiveVideoListBean7.setDeviceName("DEBUG:京海CMY-000184-KXRAR");
            projectLiveVideoListBean7.setDeviceRemark("测试");
            projectLiveVideoListBean7.setPassWord("DEVICE_PASSWORD_3");
            list.add(projectLiveVideoListBean7);
        }
        // Returns the cached list itself, not a copy, so any changes callers make are seen by
        // every later caller.
        return list;
    }
}
