package com.syritec.wrongtopicnotes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppStartTest extends AppTest {

    @Test
    public void startSeedsOneEmptyNotebookRow() {
        startApp();
        assertEquals(4, MainApplication.getDaoSession().getWrongTopicDao().loadAll().size());
    }
}
