/*
 * A composite exercise whose Questions list nests further exercise models, which may themselves be
 * composite.
 */
package com.talroro.webApi.models.model.Exercise;

import java.util.List;

/**
 * 综合题
 * */
public class NPComputeModel extends NPExerciseModel {

    public List<NPExerciseModel> Questions;


}
