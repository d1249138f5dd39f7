package com.talroro.npcoursewarelib;

import java.io.InputStream;

/**
 * Parse courseware XML
 */
public interface NPCWBookParser {

    /**
     * Parse the courseware file <br>
     * <br>
     * @param is Input stream
     * @return Parsed entity
     * @throws Exception Abnormal
     */
    public NPCWEbook parse(InputStream is) throws Exception;

    /**
     *
     * Turns the object back into XML<br>
     *
     * May be left unimplemented <br>
     * <br>
     * @param npBook Body
     * @return Generate XML
     * @throws Exception Abnormal
     */
    public String serialize(NPCWEbook npBook) throws Exception;
}
