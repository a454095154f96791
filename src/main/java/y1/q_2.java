package y1;

public class q_2 extends m_2 {}
