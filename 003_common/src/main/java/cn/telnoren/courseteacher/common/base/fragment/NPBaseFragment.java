/*
 * Shared base fragment that adds no behaviour of its own to the common fragment base.
 */
package cn.telnoren.courseteacher.common.base.fragment;

import cn.telnoren.courseteacher.define.IConstants;

import com.talroro.common.baseui.fragment.NPCommonBaseFragment;

/**
 * Implementing IConstants lets subclasses refer to its constants without qualification.
 */
public class NPBaseFragment extends NPCommonBaseFragment implements IConstants {
    public static final long serialVersionUID = 0L;

    public NPBaseFragment() {
        super();
    }
}
