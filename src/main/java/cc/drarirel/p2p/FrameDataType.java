/*
 * DataBuffer stamps every frame it extracts with the type given at construction.
 */
package cc.drarirel.p2p;

/**
 * AV数据类型和命令数据类型
 */
public enum FrameDataType {
	AUDIO,
	VIDEO,
	COMMAND
}
