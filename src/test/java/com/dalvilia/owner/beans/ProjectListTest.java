/*
 * Parses a canned getOwnerProjectList answer with fastjson into ProjectList and checks both of its
 * lists: bound projects come from the "ProjectList" key and pending ones from "NoProjectList",
 * under the keys as the server spells them.
 */
package com.dalvilia.owner.beans;

import static org.junit.Assert.assertEquals;


import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The owner's project list as getOwnerProjectList answers it: the start picks currentProject from it. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListTest {

    @Test
    public void parsesBoundAndPendingProjectsFromTheServersKeys() {
        // The second list's entry omits ProjectName, so the last assertion shows how the bean
        // fills a field the server leaves out.
        ProjectList list = JSON.parseObject("{\"OK\":true,\"Message\":{"
                + "\"ProjectList\":[{\"ProjectID\":12,\"MerchantID\":3,\"ProjectName\":\"翠湖苑 5-2-301\",\"HxChatGroupID\":\"g12\"}],"
                + "\"NoProjectList\":[{\"ProjectID\":14,\"MerchantID\":3}]}}", ProjectList.class);

        ProjectList.MessageBean.ProjectListBean bound = list.getMessage().getProjectList().get(0);
        assertEquals(12, bound.getProjectID());
        assertEquals(3, bound.getMerchantID());
        assertEquals("g12", bound.getHxChatGroupID());
        assertEquals(14, list.getMessage().getNoProjectList().get(0).getProjectID());
        // A pending project sent without a name reads back as "" rather than null, so callers can
        // show it without a null check.
        assertEquals("", list.getMessage().getNoProjectList().get(0).getProjectName());
    }
}
