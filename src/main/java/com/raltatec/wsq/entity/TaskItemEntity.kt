/*
 * Bundles one question TaskItem with per-category TaskItem lists; as a plain class it gets no
 * generated equals or copy.
 */
package com.raltatec.wsq.entity

class TaskItemEntity(
    val checkboxs: List<TaskItem>,
    val multiFillblanks: List<TaskItem>,
    val question: TaskItem,
    val radios: List<TaskItem>,
    val selects: List<TaskItem>,
    val orders: List<TaskItem>,
    val scores: List<TaskItem>,
    val cascades: List<TaskItem>
)
