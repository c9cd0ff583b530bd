/*
 * Lists every vector of non-negative ints whose entries stay within max and add up to number. The
 * recursion tries each value for the current entry and solves the rest for the remainder; the last
 * entry accepts only the exact remainder, and the arrays are filled in on the way back. For max
 * {1,2} and number 2 it returns [0,2] and [1,1], and a null or empty max gives null.
 */
package com.netease.game.common.util;

import java.util.ArrayList;

public class Equation {

    private static ArrayList<int[]> _getSolutions(int[] max, int index, int number) {
        if(max!=null && max.length>index){
            ArrayList<int[]> solutions = new ArrayList<int[]>();
            for(int i=0;i<=max[index] && i<=number;i++){
                if(max.length-1==index){
                    if(i==number){
                        int[] s = new int[max.length];
                        s[index]=i;
                        solutions.add(s);
                    }
                }else {
                    ArrayList<int[]> sub = _getSolutions(max, index+1, number-i);
                    if(sub!=null && sub.size()>0){
                        for (int[] subS:sub){
                            subS[index]=i;
                            solutions.add(subS);
                        }
                    }
                }
            }
            return solutions;
        }else{
            return null;
        }
    }

    public static ArrayList<int[]> getSolutions(int[] max, int number) {
        return _getSolutions(max,0,number);
    }
}
