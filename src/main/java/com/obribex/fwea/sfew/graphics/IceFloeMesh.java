/*
 * updateIceFloe turns the floe's points into two vertex arrays of x, y, u, v: ear-clipped
 * triangles for the ice and two triangles per edge for the border. Each array goes to a MeshPart,
 * which disposes any GL mesh it holds. The MeshPart builds a new mesh on the next render, or
 * whenever its texture object has changed. clear disposes both meshes but keeps the arrays, so the
 * next render rebuilds them.
 */
package com.obribex.fwea.sfew.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ShortArray;
import com.obribex.fwea.sfew.GameTexture;
import com.hyperkani.common.PolyPoint;
import com.hyperkani.common.Values;

import java.util.ArrayList;

/**
 * Textured triangles of a clockwise floe and a border strip outside its edges. Only float arrays
 * are made here; the GL meshes are built when first rendered.
 */
public class IceFloeMesh {

    /**
     * Texture coordinates are position divided by this, so the texture repeats every 256 units.
     */
    static final float TILE = 256f;
    /**
     * Border width before scaling by Values.ZOOM_FACTOR.
     */
    static final float BORDER_WIDTH = 16f;

    /**
     * Edge strip and interior; Model.renderIce draws the edge first.
     */
    public MeshPart mIceEdge, mIce;

    public IceFloeMesh(GameTexture ice, GameTexture border, boolean drowning, int iceLayer, int edgeLayer) {
        mIce = new MeshPart(ice);
        mIceEdge = new MeshPart(border);
    }

    public void updateIceFloe(ArrayList<PolyPoint> floe, boolean clockwise) {
        int n = floe.size();
        float[] xy = new float[2 * n];
        for (int i = 0; i < n; i++) {
            xy[2 * i] = floe.get(i).v.x;
            xy[2 * i + 1] = floe.get(i).v.y;
        }
        // Returns point indices, three per triangle.
        ShortArray triangles = new EarClippingTriangulator().computeTriangles(xy);
        float[] ice = new float[4 * triangles.size];
        for (int k = 0; k < triangles.size; k++) {
            // Turns an index into a float offset: index 2 gives p = 4, reading xy[4] and xy[5].
            // Then u = x / 256 and v = y / 256.
            int p = 2 * triangles.get(k);
            ice[4 * k] = xy[p];
            ice[4 * k + 1] = xy[p + 1];
            ice[4 * k + 2] = xy[p] / TILE;
            ice[4 * k + 3] = xy[p + 1] / TILE;
        }
        mIce.setVertices(ice);

        // one quad per edge, on its outer (left) side; the texture repeats along the edge
        float[] edge = new float[24 * n];
        // u carries on from edge to edge so the border texture does not jump at corners.
        float w = BORDER_WIDTH * Values.ZOOM_FACTOR, u = 0;
        for (int i = 0; i < n; i++) {
            Vector2 a = floe.get(i).v, b = floe.get((i + 1) % n).v;
            // (nx, ny) is the edge direction turned a quarter to the left and scaled to w: from a
            // (0,0) to b (0,100) it is (-w, 0). u2 adds length over TILE, so a 128-unit edge takes
            // u from 0 to 0.5.
            float len = a.dst(b), nx = (a.y - b.y) / len * w, ny = (b.x - a.x) / len * w, u2 = u + len / TILE;
            // Six vertices of four floats form triangles a, b, b+n and a, b+n, a+n, with v 0 on
            // the floe edge and 1 on the outer side.
            System.arraycopy(new float[]{a.x, a.y, u, 0, b.x, b.y, u2, 0, b.x + nx, b.y + ny, u2, 1,
                    a.x, a.y, u, 0, b.x + nx, b.y + ny, u2, 1, a.x + nx, a.y + ny, u, 1}, 0, edge, 24 * i, 24);
            u = u2;
        }
        mIceEdge.setVertices(edge);
    }

    public void clear() {
        mIce.clear();
        mIceEdge.clear();
    }

    public static class MeshPart {
        GameTexture mTexture;
        Texture mMeshTexture;
        float[] mVertices;
        Mesh mMesh;

        MeshPart(GameTexture texture) {
            mTexture = texture;
        }

        void setVertices(float[] vertices) {
            mVertices = vertices;
            // Drops the old GL mesh so that render builds one from the new array.
            clear();
        }

        /**
         * Rebuilds the mesh after a change or when the texture was reloaded (resume).
         */
        public void render(SpriteBatch batch) {
            Texture texture = mTexture.getTextureDONTSAVEIT();
            // Rebuilds when there is no mesh or the texture object differs from the one the mesh
            // was built with. setVertices must have run before the first render.
            if (mMesh == null || texture != mMeshTexture) {
                clear();
                // Non-static mesh with no indices; four floats per vertex match the two
                // 2-component attributes.
                mMesh = new Mesh(false, mVertices.length / 4, 0, new VertexAttribute(Usage.Position, 2, "a_position"),
                        new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord0"));
                mMesh.setVertices(mVertices);
                mMeshTexture = texture;
            }
            // Uses the fixed-function GL10 path: texturing is enabled and the texture bound before
            // plain triangles are drawn.
            Gdx.gl10.glEnable(GL10.GL_TEXTURE_2D);
            texture.bind();
            mMesh.render(GL10.GL_TRIANGLES);
        }

        void clear() {
            if (mMesh != null)
                mMesh.dispose();
            // Nulled so render rebuilds the mesh; the vertex array is kept.
            mMesh = null;
        }
    }
}
