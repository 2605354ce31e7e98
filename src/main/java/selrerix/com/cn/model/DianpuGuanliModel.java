/*
 * Declares an empty public class with no fields or methods.
 */
package selrerix.com.cn.model;

public class DianpuGuanliModel {
	
}
