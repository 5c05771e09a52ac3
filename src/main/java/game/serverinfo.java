/*
 * Search results: a count, paging fields, and up to six server names.
 */
package game;

public class serverinfo
 {
	 //搜索到的情况
	 public static int count = 0;
	
	public static short pagecnt = 0;
	public static short curpage = 0;
	public static short flag = 0;
	
	
	public static String[] servername = new String[6];
	
	 
 }
