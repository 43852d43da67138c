/*
 * Wraps a time-seeded Random to pick integers in a range.
 */
package com.obtevo.apps.airsoftgames.auxiliar;

import java.util.Random;

public class RandomGenerator {

	private Random randnum;
	
	public RandomGenerator(){		
		
		randnum = new Random(System.currentTimeMillis());
	}
	
	public int rand(int max, int min){
		
		// rand(10, 3) returns 3 to 9, and max must exceed min.
		return min + randnum.nextInt(max - min);
	}
	
}
