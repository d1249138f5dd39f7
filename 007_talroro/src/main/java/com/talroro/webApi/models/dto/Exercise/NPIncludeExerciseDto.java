/*
 * A serializable record placing one exercise under an element with a float score and a long
 * sequence.
 */
package com.talroro.webApi.models.dto.Exercise;

import com.talroro.webApi.models.base.NPWebApiBaseModel;

public class NPIncludeExerciseDto extends NPWebApiBaseModel {

    public long ElementId;

    public long ExerciseId;

    public float Score;

    public long Sequence;
}
