/*
 * Keeps the course-teacher library's display settings and one flag in a single shared object.
 * Callers get it through sharedInstance, store values with the setters, and read them back with
 * the getters. Most settings are ints named for colors and drawables, and one is a Drawable.
 * Nothing resets them, so a value stays set until it is overwritten. Unset ints read 0, the flag
 * reads false and the Drawable reads null.
 */
package cn.telnoren.courseteacher.configer;

import android.graphics.drawable.Drawable;

public class NPCourseTeacherConfiger {
    /*
    *NPCourseTeacher 课程教师教程库配置类
    *
    * */

    private static NPCourseTeacherConfiger _instance = null;//单例


    /*
    *是否不在课程教师APP中
    * */
    private boolean isNotCourseTeacher;


    /*
    *coursehome_button_drawable button的背景图片
    * */
    private int coursehome_button_drawable;


    /**
     * The only setting held as an object: the setter stores the given reference itself, so every
     * reader shares that same Drawable instance.
     */
    private Drawable coursehome_progresscolor;


    /*
      *通知栏未选中项文字颜色
      * */
    public int statianal_actionbar_unchencked_text_color;

    /*
    *通知栏选中项文字颜色
    * */
    public int statianal_checked_text_color;


    /*-----------------------我的－－－－－－－－－－－－－－－*/
    /*
    *我的中分别展示我的问题，我的回答 字体显示
    * */
    private int askfragment_name_color;

    /*-----------------------课堂 界面-----------------------*/
    /*
    *课堂界面的drawable
    * */
    public int courseHome_stational_drawable;

    /*
    *课堂数字颜色
    * */
    private int courseHome_number_color;


    /*
    *课程信息Text颜色
    * */
    private int courseInfor_text_color;


    //课堂界面右侧的drawable
    public  int  courseHome_stational_right_drawable;

    public int getStatianal_checked_text_color() {
        return statianal_checked_text_color;
    }

    public void setStatianal_checked_text_color(int statianal_checked_text_color) {
        this.statianal_checked_text_color = statianal_checked_text_color;
    }




    public int getCoursehome_button_drawable() {
        return coursehome_button_drawable;
    }

    public void setCoursehome_button_drawable(int coursehome_button_drawable) {
        this.coursehome_button_drawable = coursehome_button_drawable;
    }

    public Drawable getCoursehome_progresscolor() {
        return coursehome_progresscolor;
    }

    public void setCoursehome_progresscolor(Drawable coursehome_progresscolor) {
        this.coursehome_progresscolor = coursehome_progresscolor;
    }

    public boolean isNotCourseTeacher() {
        return isNotCourseTeacher;
    }

    /**
     * Until this is called, isNotCourseTeacher returns false, the default for a boolean field.
     */
    public void setIsNotCourseTeacher(boolean isNotCourseTeacher) {

        this.isNotCourseTeacher = isNotCourseTeacher;
    }

    public int getCourseHome_number_color() {
        return courseHome_number_color;
    }

    public void setCourseHome_number_color(int courseHome_number_color) {
        this.courseHome_number_color = courseHome_number_color;
    }

    public int getCourseHome_stational_drawable() {
        return courseHome_stational_drawable;
    }

    public void setCourseHome_stational_drawable(int courseHome_stational_drawable) {
        this.courseHome_stational_drawable = courseHome_stational_drawable;
    }

    public int getAskfragment_name_color() {
        return askfragment_name_color;
    }

    public void setAskfragment_name_color(int askfragment_name_color) {
        this.askfragment_name_color = askfragment_name_color;
    }

    public int getStatianal_actionbar_unchencked_text_color() {
        return statianal_actionbar_unchencked_text_color;
    }

    public void setStatianal_actionbar_unchencked_text_color(int statianal_actionbar_unchencked_text_color) {
        this.statianal_actionbar_unchencked_text_color = statianal_actionbar_unchencked_text_color;
    }

    public int getCourseHome_stational_right_drawable() {
        return courseHome_stational_right_drawable;
    }

    public void setCourseHome_stational_right_drawable(int courseHome_stational_right_drawable) {
        this.courseHome_stational_right_drawable = courseHome_stational_right_drawable;
    }

    public int getCourseInfor_text_color() {
        return courseInfor_text_color;
    }

    public void setCourseInfor_text_color(int courseInfor_text_color) {
        this.courseInfor_text_color = courseInfor_text_color;
    }




    /**
     * Private so no other class can construct it; the one instance comes from sharedInstance.
     */
    private NPCourseTeacherConfiger(){

    }
    /**
     * Builds the instance on the first call only and returns that same object on every later call.
     * Every setting lives on this instance, so all callers read the same values.
     */
    public  static NPCourseTeacherConfiger sharedInstance(){
        if(_instance==null){
            _instance = new NPCourseTeacherConfiger();
        }
        return _instance;
    }
}
