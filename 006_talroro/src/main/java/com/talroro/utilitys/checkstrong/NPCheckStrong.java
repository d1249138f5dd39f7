/*
 * Scores a password by its length and by how many digits, upper and lower case ASCII letters and
 * ASCII symbols it holds. It adds a bonus for mixing these kinds and maps the total to a strength
 * level. GetPwdSecurityLevel returns an int from the constants below, and GetPwdSecurityLevel3
 * returns a Safelevel from the same scoring.
 */
package com.talroro.utilitys.checkstrong;

public class NPCheckStrong {
	/**
	 * Levels returned by GetPwdSecurityLevel, where higher is stronger; the Safelevel enum below
	 * does not share these numbers.
	 */
	static final int VERY_NONE = 0;
	static final int VERY_WEAK = 1;
	static final int WEAK = 2;
	static final int AVERAGE = 3;
	static final int STRONG = 4;
	static final int VERY_STRONG = 5;
	static final int SECURE = 6;
	static final int VERY_SECURE = 7;
	
	/**
	 * 算法思路
	 * 1.复杂度分析：
	 *  (1）长度：4以下为5分，5-7之间为10分，8和8以上25分。
	 *	(2）字母：无字母为0分，全大写|全小写10分，大小写混合20分。
	 *	(3）数字：无数字为0分，1个为10，1个以上为20分。
	 *	(4）符号：无符号为0分，1个为10分，1个以上为25分。
	 *	(5）最后的评分标准：>=90:非常安全 ；>=80:安全(Secure) ；>=70:非常强；>=60:强(Strong)；>=50:一般(Average)；>=25:弱(Weak)；>5:非常弱；
	 *	2.思路小结：
	 *	对密码加密时，至少长度大于6、包含大写字母、小写字母和数字，同时包含一个或多个特殊字符，这样就可以认为是一个相当强度的密码。
	 */
	public static int GetPwdSecurityLevel (String szPassword)
	{  
		int level = VERY_NONE;  
		// Null gives VERY_WEAK (1), while an empty string scores only 5 and stays VERY_NONE (0),
		// so an empty string ranks below null.
		if (szPassword == null){  
			level = VERY_WEAK;  
		}else{  
			char [] passwordChar = szPassword.toCharArray();  
			int nAsciiNumber = 0; 
			int nAsciiLowerCase = 0; 
			int nAsciiUpperCase = 0;
			int nAsciiSymbol = 0; 
			int nLength = passwordChar.length; 
			// Spaces and non-ASCII characters fall in no class but still count toward nLength.
			for (int i = 0; i < passwordChar.length; i++)  
			{  
				if (passwordChar[i] >= 0x30 && passwordChar[i] <= 0x39){ 
					nAsciiNumber++;  
				}else if (passwordChar[i] <= 0x5A && passwordChar[i] >= 0x41){ 
					nAsciiUpperCase++;  
				}else if (passwordChar[i] <= 0x7A && passwordChar[i] >= 0x61){ 
					nAsciiLowerCase++;  
				}else if ((passwordChar[i] <= 0x2F && passwordChar[i] >= 0x21) 
						|| (passwordChar[i] <= 0x40 && passwordChar[i] >= 0x3A)
						|| (passwordChar[i] <= 0x60 && passwordChar[i] >= 0x5B) 
						|| (passwordChar[i] <= 0x7E && passwordChar[i] >= 0x7B)) { 
					nAsciiSymbol++;  
				}  
			}

			
			//密码长度计算得分
			int nScore = 0;  
			// Worked example for "Abc12!": length 6 gives 10, mixed case 20, two digits 20, one
			// symbol 10 and bonus 5, for a total of 65, which is STRONG (4).
			if (nLength <= 4){  
				nScore = 5;  
			}else if (nLength <= 7){  
				nScore = 10;  
			}else{  
				nScore = 25;  
			}

			//字母计算得分
				if (nAsciiLowerCase == 0 && nAsciiUpperCase == 0){

			}else{
				if (nAsciiLowerCase != 0 && nAsciiUpperCase != 0) {
					nScore += 20;  
				}else{
					nScore += 10;  
				}


			}

			//数字计算得分
				if (nAsciiNumber == 0 ) { 

			}else
				if (nAsciiNumber == 1) {  
					nScore += 10;  
				}else{  
					nScore += 20;  
				} 

			//符号计算得分
			int nSymbolScore = 0;
				if (nAsciiSymbol == 0 ){  
					
			}else{
				if (nAsciiSymbol == 1){
					nSymbolScore = 10;  
				}else{
					nSymbolScore = 25; 
				} 
			}
			nScore += nSymbolScore;

			//Add Score for Reward 
			int bonus = 0;
			// The bonus needs both letters and digits: it is 2 without a symbol, 3 with a symbol
			// and one letter case, and 5 with a symbol and both cases. The highest possible total
			// is 25+20+20+25+5 = 95.
			if ((nAsciiLowerCase != 0 || nAsciiUpperCase != 0) && nAsciiNumber != 0){
				if (nAsciiSymbol != 0){
					if (nAsciiLowerCase != 0 && nAsciiUpperCase != 0)
						bonus = 5;
					else
						bonus = 3;
				}else
					bonus = 2;
			}
			nScore += bonus;  
			if (nScore >= 90){  
				level = VERY_SECURE; 
			}else if (nScore >= 80){  
				level = SECURE;  
			}else if (nScore >= 70){  
				level = VERY_STRONG;  
			}else if (nScore >= 60){  
				level = STRONG;  
			}else if (nScore >= 50){  
				level = AVERAGE;  
			}else if (nScore >= 25){  
				level = WEAK;  
			}else if (nScore > 5){  
				level = VERY_WEAK;  
			}
		}  
		return level;
	}  




	
	/**
	 * Ordinals start at 0 for VERY_WEAK, so each is one less than the matching int constant, and
	 * there is no VERY_NONE.
	 */
	public enum Safelevel{  

		VERY_WEAK,  
		WEAK,  
		AVERAGE,  
		STRONG,  
		VERY_STRONG,  
		SECURE,    
		VERY_SECURE;  

	}  

	/**
	 * Same scoring as GetPwdSecurityLevel, but null and any score below 25 both give VERY_WEAK,
	 * since every score is at least 5 and the last test is >= 0.
	 */
	public static Safelevel GetPwdSecurityLevel3 (String szPassword)  
	{  
		Safelevel level = Safelevel.VERY_WEAK;  
		if (szPassword != null){  
			char [] passwordChar = szPassword.toCharArray();  
			int nAsciiNumber = 0;  
			int nAsciiLowerCase = 0;  
			int nAsciiUpperCase = 0;
			int nAsciiSymbol = 0; 
			int nLength = passwordChar.length;

			for (int i = 0; i < passwordChar.length; i++)  
			{  
				if (passwordChar[i] >= 0x30 && passwordChar[i] <= 0x39){  
					nAsciiNumber++;  
				}else if (passwordChar[i] <= 0x5A && passwordChar[i] >= 0x41){ 
					nAsciiUpperCase++;  
				}else if (passwordChar[i] <= 0x7A && passwordChar[i] >= 0x61){  
					nAsciiLowerCase++;
				}
				else if ((passwordChar[i] <= 0x2F && passwordChar[i] >= 0x21) 
						|| (passwordChar[i] <= 0x40 && passwordChar[i] >= 0x3A) 
						|| (passwordChar[i] <= 0x60 && passwordChar[i] >= 0x5B) 
						|| (passwordChar[i] <= 0x7E && passwordChar[i] >= 0x7B)) { 
					nAsciiSymbol++;  
				}
			}

			//密码长度计算得分 
			int nScore = 0;  
			if (nLength <= 4){  
				nScore += 5;  
			}else if (nLength <= 7){  
				nScore += 10;  
			}else{  
				nScore += 25;  
			}

			//字母计算得分 
			if (nAsciiLowerCase == 0 && nAsciiUpperCase == 0){

			}else{
				if (nAsciiLowerCase != 0 && nAsciiUpperCase != 0) {
					nScore += 20;  
				}else{
					nScore += 10;  
				}
			}

			//数字计算得分 
			if (nAsciiNumber == 0 ) { 

			}else{
				if (nAsciiNumber == 1){
					nScore += 10;  
				}else{
					nScore += 20;  
				}
			}

			//符号计算得分 
			int nSymbolScore = 0;
			if (nAsciiSymbol == 0 ){

			}else{
				if (nAsciiSymbol == 1){
					nSymbolScore = 10;  
				}else{
					nSymbolScore = 25;  
				} 
			}
			nScore += nSymbolScore;

			//Add Score for Reward 
			int bonus = 0;
			if ((nAsciiLowerCase != 0 || nAsciiUpperCase != 0) && nAsciiNumber != 0){
				if (nAsciiSymbol != 0){
					if (nAsciiLowerCase != 0 && nAsciiUpperCase != 0)
						bonus = 5;
					else
						bonus = 3;
				}else
					bonus = 2;
			}

			nScore += bonus;  
			if (nScore >= 90){  
				level = Safelevel.VERY_SECURE;  
			}else if (nScore >= 80){  
				level = Safelevel.SECURE;  
			}else if (nScore >= 70){  
				level = Safelevel.VERY_STRONG;  
			}else if (nScore >= 60){  
				level = Safelevel.STRONG;  
			}else if (nScore >= 50){  
				level = Safelevel.AVERAGE;  
			}else if (nScore >= 25){  
				level = Safelevel.WEAK;  
			}else if (nScore >= 0){  
				level = Safelevel.VERY_WEAK;  
			}
		}  
		return level;
	}  
}
