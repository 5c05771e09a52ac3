/*
 * Plain mutable record of sixteen public int fields, with no methods and every field starting at
 * zero.
 */
package game;

public class LINE_ITER
{
   public int x1; 
   public int y1; 
   public int x2; 
   public int y2; 
   public int dx; 
   public int dy; 
   public int dx2; 
   public int dy2;
   public int x_inc; 
   public int y_inc; 
   public int e;
   public int count;
   public int flag;
   public int length;
   public int y;
   public int x;      
}
