package y1;

public class p_2 extends m_2 {}
