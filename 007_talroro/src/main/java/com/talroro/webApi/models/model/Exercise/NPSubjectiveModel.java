/*
 * A subjective exercise that carries a text answer plus a list of NPAttachedFile entries.
 */
package com.talroro.webApi.models.model.Exercise;

import java.util.List;

/**
 * 主观题
 */
public class NPSubjectiveModel extends NPExerciseModel {

    public List<NPAttachedFile> AttachedFiles;

    public String SubjectiveAnswer;
}
