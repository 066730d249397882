/*
 * Holder for a parsed question list; each Question keeps an id, a title, a nickname and an answer
 * count.
 */
package com.lanvatia.commlib.question.model;

import java.util.List;

public class QuestionListBean {
    public List<Question> list;

    public static class Question {
        public String id;
        public String title;
        public String nickname;
        public int answernum;
    }
}
