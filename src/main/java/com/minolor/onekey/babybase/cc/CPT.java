/*
 * Groups string constants that name components and the actions they handle. Fields in a Java
 * interface are implicitly public, static and final, so these are compile-time constants read as
 * CPT.Name.X or CPT.Action.Y. Each value spells exactly its constant's name, so a string sent or
 * received elsewhere matches the identifier letter for letter.
 */
package com.minolor.onekey.babybase.cc;

/**
 * 常量集合
 */
public interface CPT {

    /**
     * Five component names, each value identical to its identifier.
     */
    interface Name {
        String MainComponent = "MainComponent";
        String ADComponent = "ADComponent";
        String AudioComponent = "AudioComponent";
        String UserComponent = "UserComponent";
        String StoryComponent = "StoryComponent";
    }

    /**
     * Action names, mostly prefixed with the component they belong to, such as User_ or Story_.
     * Case differs between Main_Start_Main_Page and Audio_Start_main_page, and matching on these
     * strings is case-sensitive.
     */
    interface Action {
        String Main_Start_Main_Page = "Main_Start_Main_Page";
        String Audio_Start_main_page = "Audio_Start_main_page";
        String AD_Start_main_page = "AD_Start_main_page";
        String Rec_Audio_Start_main_page = "Rec_Audio_Start_main_page";
        String Story_Start_Category_Story_Page = "Story_Start_Category_Story_Page";
        String Story_Start_Best_Story_Page = "Story_Start_Best_Story_Page";
        String Story_Start_Top_Best_Story_Page = "Story_Start_Top_Best_Story_Page";

        String Main_Start_Story_Detail_Page = "Main_Start_Story_Detail_Page";
        String Main_RecommendStory_Detail_Page = "Main_RecommendStory_Detail_Page";
        String User_Start_Login_Page = "User_Start_Login_Page";
        String User_Start_Bind_Page = "User_Start_Bind_Page";
        String User_Start_History_Page = "User_Start_History_Page";
        String User_Start_User_Service_Page = "User_Start_User_Service_Page";
        String User_Start_Privacy_Policy_Page = "User_Start_Privacy_Policy_Page";
        String User_Start_Service_Association_Page = "User_Start_Service_Association_Page";
        String User_Start_Collection_Page = "User_Start_Collection_Page";
        String User_Start_Settings_Page = "User_Start_Settings_Page";
        String User_Start_BabyInfo_Page = "User_Start_BabyInfo_Page";
        String User_Start_About_Us_Page = "User_Start_About_Us_Page";
        String User_Start_FeedBack_Page = "User_Start_FeedBack_Page";
    }

}
