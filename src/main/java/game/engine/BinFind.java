/*
 * Location of one entry in a loaded resource pack: pack index, entry index, offset and size.
 */
package game.engine;

// 资源包文件查找信息
public class BinFind {
	int address;
	int size;
	int binId;
	int fileId;
}
