/*
 * Holds four enums used by the web API code, each implementing NPIEnum so that getValue returns
 * its wire value. NPExerciseType is keyed by strings, such as the ET field of an exercise reply,
 * and the other three are keyed by small integers. Each has a static findByValue that maps a wire
 * value back to a constant with an explicit switch and returns null when nothing matches, so
 * callers must check for null.
 */
package com.talroro.webApi.enums;

import com.talroro.base.NPIEnum;

public class NPWebApiEnums {

	public enum NPExerciseType implements NPIEnum<String> 
	{
		Choice("Choice"),
		FillBlank("FillBlank"),
		Subjective("Subjective"),
		Compute("Compute"),
		Program("Program"),
		Judgment("Judgment"),
		ChoiceFillBlank("ChoiceFillBlank");

	    private final String value;

	    private NPExerciseType(String value) 
	    {
	        this.value = value;
	    }
	    @Override
	    public String getValue() 
	    {
	        return this.value;
	    }

	    /**
	     * Matching is exact and case-sensitive, so "choice" returns null. A null argument throws
	     * NullPointerException, because a switch on a String dereferences it.
	     */
	    public static NPExerciseType findByValue(String value)
	    {
	        switch (value)
	        {
	            case "Choice":
	                return NPExerciseType.Choice;
	            case "FillBlank":
	                return NPExerciseType.FillBlank;
	            case "Subjective":
	                return NPExerciseType.Subjective;
	            case "Compute":
	                return NPExerciseType.Compute;
	            case "Program":
	                return NPExerciseType.Program;
	            case "Judgment":
	                return NPExerciseType.Judgment;
	            case "ChoiceFillBlank":
	                return NPExerciseType.ChoiceFillBlank;
	            default:
	            	return null;
	      
	        }
	    }
	    
	}
	
	public enum NPGenerateType implements NPIEnum<Integer> 
	{
		Manually (0),
		Automatic(1),
		NoSet(2);

	    private final int value;

	    private NPGenerateType(int value) 
	    {
	        this.value = value;
	    }
	    @Override
	    public Integer getValue() 
	    {
	        return this.value;
	    }

	    /**
	     * Maps 0 to 2 onto the constants: findByValue(1) gives Automatic and findByValue(5) gives
	     * null.
	     */
	    public static NPGenerateType findByValue(int value)
	    {
	        switch (value)
	        {
	            case 0:
	                return NPGenerateType.Manually;
	            case 1:
	                return NPGenerateType.Automatic;
	            case 2:
	                return NPGenerateType.NoSet;
	          }
	        return null;
	    }
	}
	
	public enum NPHTEType implements NPIEnum<Integer> 
	{
		HomeWork (0),
		Test(1),
		Exam(2),
		CET(3),
		HTE(4);

	    private final int value;

	    private NPHTEType(int value) 
	    {
	        this.value = value;
	    }
	    @Override
	    public Integer getValue() 
	    {
	        return this.value;
	    }

	    /**
	     * Maps 0 to 4 in declaration order: findByValue(3) gives CET, and negatives or values
	     * above 4 give null.
	     */
	    public static NPHTEType findByValue(int value)
	    {
	        switch (value)
	        {
	            case 0:
	                return NPHTEType.HomeWork;
	            case 1:
	                return NPHTEType.Test;
	            case 2:
	                return NPHTEType.Exam;
	            case 3:
	                return NPHTEType.CET;
	            case 4:
	                return NPHTEType.HTE;
	          }
	        return null;
	    }
	}
	
	public enum NPJudgeMode implements NPIEnum<Integer> 
	{
		Auto (0),
		Manual(1);

	    private final int value;

	    private NPJudgeMode(int value) 
	    {
	        this.value = value;
	    }
	    @Override
	    public Integer getValue() 
	    {
	        return this.value;
	    }

	    /**
	     * Only 0 and 1 match; any other int gives null.
	     */
	    public static NPJudgeMode findByValue(int value)
	    {
	        switch (value)
	        {
	            case 0:
	                return NPJudgeMode.Auto;
	            case 1:
	                return NPJudgeMode.Manual;
	          }
	        return null;
	    }
	}
}
