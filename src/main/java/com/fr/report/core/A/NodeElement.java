/*
 * Tree node contract exposing its left and up neighbour nodes.
 */
package com.fr.report.core.A;

/**
 * 节点就是NodePE和BoxElement的结合,成为树的结构基本单位
 * 本身具备成为一个父节点的能力.
 */
public interface NodeElement extends NodeBase{

    public NodeElement getLeftNE();

    public NodeElement getUpNE();
}
