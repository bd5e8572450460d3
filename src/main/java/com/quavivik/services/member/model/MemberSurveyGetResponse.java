/*
 * Holds one survey: its id, title, description and a list of question objects. The public static
 * filter cleans the three top-level strings and then walks the question list, handing each element
 * to the private filterFor. One call to filter therefore normalises both the survey and the
 * question fields that filterFor covers.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取调查
 */
public class MemberSurveyGetResponse extends RudderResponse {

    /** 问卷ID */
    private String surveryId = "";
    /** 问卷标题 */
    private String title = "";
    /** 问卷描述 */
    private String desc = "";
    /** 问题列表 */
    private List<MemberSurveyGetQuestions> questions = new ArrayList<MemberSurveyGetQuestions>();

    public String getSurveryId() {
        return surveryId;
    }

    public void setSurveryId(String surveryId) {
        this.surveryId = surveryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<MemberSurveyGetQuestions> getQuestions() {
        return questions;
    }

    public void setQuestions(List<MemberSurveyGetQuestions> questions) {
        this.questions = questions;
    }

    /**
     * Replaces null with "" in one question's id, title, type and the five option fields opt1 to
     * opt5. Example: a question whose JSON held only two options, with opt3 to opt5 null, leaves
     * here with those three set to "".
     */
    private static void filterFor(MemberSurveyGetQuestions member) {
        if (member.getId() == null) {
            member.setId("");
        }
        if (member.getTitle() == null) {
            member.setTitle("");
        }
        if (member.getType() == null) {
            member.setType("");
        }
        if (member.getOpt1() == null) {
            member.setOpt1("");
        }
        if (member.getOpt2() == null) {
            member.setOpt2("");
        }
        if (member.getOpt3() == null) {
            member.setOpt3("");
        }
        if (member.getOpt4() == null) {
            member.setOpt4("");
        }
        if (member.getOpt5() == null) {
            member.setOpt5("");
        }
    }

    public static void filter(MemberSurveyGetResponse member) {
        if (member.getSurveryId() == null) {
            member.setSurveryId("");
        }
        if (member.getTitle() == null) {
            member.setTitle("");
        }
        if (member.getDesc() == null) {
            member.setDesc("");
        }

        // A missing question list is replaced by a new empty list instead of being walked, so
        // callers can iterate getQuestions without a null check. An existing list is kept, and its
        // items are cleaned in place one by one.
        if (member.getQuestions() == null) {
            member.setQuestions(new ArrayList<MemberSurveyGetQuestions>());
        } else {
            for (MemberSurveyGetQuestions item : member.getQuestions()) {
                filterFor(item);
            }
        }
    }
}
