package com.dalvilia.owner.utils;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The old API dispatches on "action": each kind of builder sends its own name, whoever calls it.
 * The helpers below are named differently from the builders on purpose.
 */
@RunWith(RobolectricTestRunner.class)
public class ParamsUtilsActionTest {

    @Test
    public void builderThatReadsItsNameSendsItsOwnNameNotTheCallers() {
        // The helper's name differs from the builder's, so a builder that used its caller's method
        // name would fail here.
        assertEquals("getOwnerProjectList", loadProjectList().get("action"));
    }

    @Test
    public void builderWithWrittenActionSendsIt() {
        assertEquals("getNoticeEntity", loadNotice().get("action"));
    }

    @Test
    public void caseBuilderSendsItsOwnNameNotTheCallers() {
        assertEquals("getCaseWhere", loadCaseFilters().get("action"));
    }

    private static Map<String, Object> loadProjectList() {
        return ParamsUtils.getOwnerProjectList();
    }

    private static Map<String, Object> loadNotice() {
        return ParamsUtils.getNoticeEntity(7);
    }

    private static Map<String, Object> loadCaseFilters() {
        // This is the decorationCase ParamsUtils, a different class from the one in this package.
        return com.dalvilia.owner.decorationCase.Utils.ParamsUtils.getCaseWhere();
    }
}
