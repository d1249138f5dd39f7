/*
 * Serializable description of one courseware item attached to a section: id, name, url, image
 * paths, a display string and an icon name. Its kind comes from an enum that implements Thrift's
 * TEnum, so each kind has a fixed integer code.
 */
package com.talroro.utils.epub.entity;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class NPCommonEbookEpubCoursewareInfo implements Serializable{

    public enum EpubCoursewareType implements TEnum {
        Video(1),
        Pictures(2),
        Atlas(3),
        Flash(4),
        Audio(5),
        Attachment(6),
        MindMap(7),
        OfficePreview(8),
        Custom(99),
        Other(100);

        private final int value;

        EpubCoursewareType(int value) {
            this.value = value;
        }

        /**
         * Get the integer value of this enum value.
         */
        public int getValue() {
            return value;
        }

        /**
         * Find the enum type by its integer value.
         * @return Custom if the value is not found.
         */
        public static EpubCoursewareType findByValue(int value) {
            // Maps a code back to its constant. Any code outside the ten listed, for example 0 or
            // 42, falls to default and yields Custom, the same result as 99. Unknown codes
            // therefore do not round-trip, and the method never returns null.
            switch (value) {
                case 1:
                    return Video;
                case 2:
                    return Pictures;
                case 3:
                    return Atlas;
                case 4:
                    return Flash;
                case 5:
                    return Audio;
                case 6:
                    return Attachment;
                case 7:
                    return MindMap;
                case 8:
                    return OfficePreview;
                case 99:
                    return Custom;
                case 100:
                    return Other;
                default:
                    return Custom;
            }
        }
    }

    public long coursewareId;
    public String name;
    public String url;
    public String imagePath;
    public String baseUrl;

    public EpubCoursewareType type;
    public String showmodel;
    public String iconImageName;

}
