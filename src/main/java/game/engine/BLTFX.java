package game.engine;

/*
 * 非标GT图形格式相关定义
 */

public class BLTFX
{
	public short dwFillColor; // BLT_COLORFILL 模式用于存放填充色
	public short dwOpacity; // BLT_OPACITY *透明度 (用于实现渐显, 渐隐效果) 0 (完全透明) ~ 255（完全不透明)
	public short registerX; // BLT_ROTATE*, BLT_ZOOM 旋转或缩放的参考点 X
	public short registerY; // BLT_ROTATE*, BLT_ZOOM 旋转或缩放的参考点 Y

	public int rotateAngle; // BLT_ROTATE*, 表示图像将旋转的角度
	public float zoomH = 1, zoomV = 1; // BLT_ZOOM 水平和垂直缩放比率
}
