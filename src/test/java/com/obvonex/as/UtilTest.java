package com.obvonex.as;

import static org.junit.Assert.assertEquals;

import com.obvonex.as.c.DateHeaderUtil;
import com.obvonex.as.c.FileUtil;
import com.obvonex.as.c.GsonUtil;
import com.obvonex.as.c.Md5Util;
import com.obvonex.as.c.UnicodeUtil;
import com.obvonex.as.datasource.entity.ContentPage;
import com.obvonex.as.datasource.entity.item.ContentItem;
import com.obvonex.as.datasource.entity.item.RefreshTime;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class UtilTest {

    @Test
    public void utilityCalls() throws Exception {
        File file = File.createTempFile("util", ".txt");
        Files.write(file.toPath(), "题目 ok".getBytes(StandardCharsets.UTF_8));
        assertEquals("题目 ok", FileUtil.readTextFile(file.getPath()));
        file.delete();
        assertEquals("", FileUtil.readTextFile(file.getPath()));

        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));

        assertEquals("\\u0041\\u4e2d", UnicodeUtil.escapeUnicode("A中"));
        assertEquals("A中", UnicodeUtil.unescapeUnicode("\\u0041\\u4e2d"));
        assertEquals("a{1}b", UnicodeUtil.escapeInvalidXmlChars("a\u0001b"));
        assertEquals("a{0}b", UnicodeUtil.escapeInvalidXmlChars("a\u0000b"));
        assertEquals("xABy", UnicodeUtil.decodeBracketedHex("x[prefix00410042]y"));

        RefreshTime time = GsonUtil.fromJson("{\"homeRT\": 3000, \"inPageRT\": 1000}", RefreshTime.class);
        assertEquals(3000, time.getHomeRT());
        assertEquals("{\"homeRT\":3000,\"inPageRT\":1000}", GsonUtil.toJson(time));
    }

    private static List<ContentItem> shows(long... startTimes) {
        StringBuilder json = new StringBuilder("{\"item\": [");
        for (long time : startTimes) {
            json.append(json.length() > 11 ? "," : "").append("{\"state\": \"1\", \"startTime\": ").append(time).append('}');
        }
        return GsonUtil.fromJson(json.append("]}").toString(), ContentPage.class).getItem();
    }

    private static String describe(List<ContentItem> items) {
        StringBuilder text = new StringBuilder();
        for (ContentItem item : items) {
            text.append(item.getUiType() == 3 ? "H(" + item.getShowDate() + ")" : item.getUiType() == 1 ? "tips" : "s").append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void dateHeadersGoBeforeEachNewDayAndAnEmptyListGetsTheTips() {
        long day = 24 * 3600 * 1000L, noon = 1797422400000L; // 2026-12-16 12:00 UTC
        assertEquals("H(2026-12-16) s s H(2026-12-17) s H(2026-12-18) s s",
                describe(DateHeaderUtil.insertDateHeaders(shows(noon, noon + 60_000, noon + day, noon + 2 * day, noon + 2 * day))));
        assertEquals("H(2026-12-16) s", describe(DateHeaderUtil.insertDateHeaders(shows(noon))));
        assertEquals("tips", describe(DateHeaderUtil.insertDateHeaders(new ArrayList<>())));
        assertEquals("tips", describe(DateHeaderUtil.insertDateHeaders(null)));
    }
}
